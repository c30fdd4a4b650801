/*
 * Detail content for a rejected review: the description puts a prefix before the review remarks,
 * and the fail layer is shown.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"3"（审核未通过）
 */
public class WithdrawalDetailsPageSetBaseCheakFailure extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "审核未通过：" + withdrawalRecordDataPageObj.getExamineRemarks();
    }

    @Override
    protected String getShowLayer() {
        return LAYER_FAIL;
    }
}
