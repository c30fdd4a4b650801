/*
 * Keeps the base conversion unchanged but reads records from RunningWithdrawalApplySummary, set in
 * the constructor before any lookup can run.
 */
package com.frame.abs.business.tool;

/**
 * 提现记录->金币流水->处理中（工厂键"WithdrawalRecordCashFlowDataB"）：记录取自处理中的提现汇总。
 */
public class WithdrawalRecordCashFlowDataDealing extends WithdrawalRecordCashFlowData {

    public WithdrawalRecordCashFlowDataDealing() {
        modelKey = "RunningWithdrawalApplySummary";
    }
}
