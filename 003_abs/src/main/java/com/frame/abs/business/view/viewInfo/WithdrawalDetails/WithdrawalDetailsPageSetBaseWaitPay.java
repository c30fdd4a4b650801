/*
 * Detail content for an approved request awaiting payment: a fixed description, shown on the
 * progress layer.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"4"（待打款）
 */
public class WithdrawalDetailsPageSetBaseWaitPay extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "审核已通过，等待打款";
    }

    @Override
    protected String getShowLayer() {
        return LAYER_PROGRESS;
    }
}
