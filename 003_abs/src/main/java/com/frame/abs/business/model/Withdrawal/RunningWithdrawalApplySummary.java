/*
 * Narrows the parent withdrawal-apply summary to records still in progress, by keeping only the
 * four pending state codes.
 */
package com.frame.abs.business.model.Withdrawal;

/**
 * 处理中的提现申请汇总：同一接口（TaskManage/getUserAllApplyDetails），只收还没有结果的记录——
 * 状态"0"申请、"2"审核中、"4"待打款、"7"打款中。
 */
public class RunningWithdrawalApplySummary extends AllWithdrawalApplySummary {

    @Override
    protected boolean isKeep(String state) {
        return "0".equals(state) || "2".equals(state) || "4".equals(state) || "7".equals(state);
    }
}
