/*
 * Detail content for a request under review: a fixed description with the expected review time,
 * shown on the progress layer.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"2"（审核中）
 */
public class WithdrawalDetailsPageSetBaseCheak extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "正在审核，预计1-3个工作日完成";
    }

    @Override
    protected String getShowLayer() {
        return LAYER_PROGRESS;
    }
}
