/*
 * Computes the large withdrawal progress from the target amount and the user's gold summary, and
 * checks the pending withdrawals for a running large one. The controller reads these values each
 * time it refreshes the page or applies.
 */
package com.frame.abs.business.controller.largeWithdrawalTaskModule;

import com.frame.abs.business.controller.withdrawalConversionModel.WithdrawalConversionModelManage;
import com.frame.abs.business.model.Withdrawal.RunningWithdrawalApplySummary;
import com.frame.abs.business.model.Withdrawal.WithdrawalExaminePayRecord;
import com.frame.abs.business.model.personInfo.UserGoldSummary;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 大额提现任务的进度计算：目标金额折成金币，与用户剩余金币（UserGoldSummary）比；
 * 已有处理中的大额提现（isLargeCashWithdrawal="1"）时不能再申请。
 */
public class LargeWithdrawalTaskModuleManageTool extends ToolsObjectBase {
    /** 大额提现的金额（元） */
    protected int withdrawalMoney = 50;

    public int getWithdrawalMoney() {
        return withdrawalMoney;
    }

    public void setWithdrawalMoney(int withdrawalMoney) {
        this.withdrawalMoney = withdrawalMoney;
    }

    /** 需要的金币 */
    public long getNeedGold() {
        // Widened to long before multiplying, so a large amount cannot overflow int.
        return (long) withdrawalMoney * WithdrawalConversionModelManage.GOLD_PER_YUAN;
    }

    /** 用户现有金币 */
    public long getNowGold() {
        UserGoldSummary summary = (UserGoldSummary) Factoray.getInstance().getModel("UserGoldSummary");
        // Missing or non-numeric gold, or any failure inside the try including the lookup, counts
        // as 0.
        try {
            return Long.parseLong(summary.getUserLastGold().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 进度百分比 0..100 */
    public int getProgressPercent() {
        long need = getNeedGold();
        if (need <= 0) return 100;
        // Integer division truncates: a need of 500000 with 125000 gold gives 25. The result is
        // clamped to 0..100, so negative gold reads as 0 and a surplus reads as 100.
        long percent = getNowGold() * 100 / need;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 还差多少金币 */
    public long getLackGold() {
        // Never negative; 0 means the target is reached.
        return Math.max(0, getNeedGold() - getNowGold());
    }

    /** 是否有处理中的大额提现 */
    public boolean hasRunningLargeApply() {
        RunningWithdrawalApplySummary running = (RunningWithdrawalApplySummary) Factoray.getInstance().getModel("RunningWithdrawalApplySummary");
        for (WithdrawalExaminePayRecord record : running.getApplyList()) {
            if ("1".equals(record.getIsLargeCashWithdrawal())) return true;
        }
        return false;
    }

    /** 能否申请：金币够且没有处理中的大额提现 */
    public boolean isCanApply() {
        return getLackGold() == 0 && !hasRunningLargeApply();
    }
}
