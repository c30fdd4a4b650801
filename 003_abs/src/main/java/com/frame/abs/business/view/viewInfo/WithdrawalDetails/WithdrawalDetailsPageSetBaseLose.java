/*
 * Detail content for a failed application: the description puts a prefix before the review
 * remarks, and the fail layer is shown.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"1"（申请失败）
 */
public class WithdrawalDetailsPageSetBaseLose extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "申请失败：" + withdrawalRecordDataPageObj.getExamineRemarks();
    }

    @Override
    protected String getShowLayer() {
        return LAYER_FAIL;
    }
}
