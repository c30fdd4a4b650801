/*
 * Detail content for a submitted request: a fixed awaiting-review description, shown on the
 * progress layer.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"0"（申请）
 */
public class WithdrawalDetailsPageSetBaseApply extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "提现申请已提交，等待审核";
    }

    @Override
    protected String getShowLayer() {
        return LAYER_PROGRESS;
    }
}
