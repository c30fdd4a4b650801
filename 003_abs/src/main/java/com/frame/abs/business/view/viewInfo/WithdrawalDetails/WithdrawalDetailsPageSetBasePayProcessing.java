/*
 * Detail content while payment is under way: a fixed description asking the user to watch for
 * arrival, shown on the progress layer.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"7"（打款中）
 */
public class WithdrawalDetailsPageSetBasePayProcessing extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "正在打款，请留意到账";
    }

    @Override
    protected String getShowLayer() {
        return LAYER_PROGRESS;
    }
}
