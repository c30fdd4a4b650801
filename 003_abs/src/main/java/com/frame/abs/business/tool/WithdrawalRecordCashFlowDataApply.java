/*
 * Narrows the base list to records whose state equals "0". A null state is simply dropped, because
 * the literal is the receiver of equals.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.model.Withdrawal.WithdrawalExaminePayRecord;

/**
 * 提现记录->金币流水->申请（工厂键"WithdrawalRecordCashFlowDataA"）：只要刚提交、还没审核的申请（状态"0"）。
 */
public class WithdrawalRecordCashFlowDataApply extends WithdrawalRecordCashFlowData {

    @Override
    protected boolean isKeep(WithdrawalExaminePayRecord record) {
        return "0".equals(record.getState());
    }
}
