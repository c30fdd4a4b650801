/*
 * Detail content for a completed withdrawal: the description names the record's payment platform
 * and serial number, and the success layer is shown.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"6"（提现成功）
 */
public class WithdrawalDetailsPageSetBaseSuccess extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "已打款到" + withdrawalRecordDataPageObj.getPaymentPlatform() + "，流水号" + withdrawalRecordDataPageObj.getSerialNumber();
    }

    @Override
    protected String getShowLayer() {
        return LAYER_SUCCESS;
    }
}
