/*
 * Detail content for a failed payout: the description embeds the review remarks and suggests
 * editing the name before resubmitting; the fail layer is shown.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

/**
 * 提现订单详情：状态"5"（提现失败）
 */
public class WithdrawalDetailsPageSetBaseCashFailure extends WithdrawalDetailsPageSetBase {

    @Override
    protected String getStateDesc() {
        return "打款失败：" + withdrawalRecordDataPageObj.getExamineRemarks() + "，可修改姓名后重新提交";
    }

    @Override
    protected String getShowLayer() {
        return LAYER_FAIL;
    }
}
