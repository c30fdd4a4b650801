/*
 * Decides whether the bronze task and the audit, game and app-program lists are unlocked for the
 * user. Each isXxxUnlock method first checks its flag in UserUnlockRecord. If the flag is clear,
 * it compares the completed count for the configured unlockType with unlockNum. Once the count is
 * reached, it sets the flag and writes the record file, so later calls return true without
 * counting again. The counts come from TaskTypeCountRecord through getCompleteNum.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.UserUnlockRecord;
import com.belredex.xqll.business.model.unlock.TaskTypeCountRecord;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.model.unlock.UnlockInfoBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 解锁验证：某列表（或铜牌任务）在用户完成unlockNum个unlockType类型的任务后解锁；完成数取自
 * TaskTypeCountRecord（unlockType为audit、appprogram、game、bronze，其他值按三种之和）。
 * 解锁后记入UserUnlockRecord，之后不再回退
 */
public class UnlockVerifyTool extends ToolsObjectBase {

    protected UnlockConfig getConfig() {
        return (UnlockConfig) Factoray.getInstance().getModel(UnlockConfig.objKey);
    }

    protected UserUnlockRecord getRecord() {
        return (UserUnlockRecord) Factoray.getInstance().getModel(UserUnlockRecord.objKey);
    }

    /**
     * 某类型已完成的任务数
     */
    public int getCompleteNum(String unlockType) {
        TaskTypeCountRecord count = (TaskTypeCountRecord) Factoray.getInstance().getModel(TaskTypeCountRecord.objKey);
        // Null is mapped to "" because a switch on a null String throws. The "" then falls through
        // to the default sum.
        if (unlockType == null) {
            unlockType = "";
        }
        switch (unlockType) {
            case "audit":
                return count.getAuditNum();
            case "appprogram":
                return count.getAppprogramNum();
            case "game":
                return count.getGameNum();
            case "bronze":
                return count.getBronzeNum();
            // Any other type, including "", sums audit, app-program and game counts; bronze is
            // left out. Example: audit 2, appprogram 1 and game 3 gives 6.
            default:
                return count.getAuditNum() + count.getAppprogramNum() + count.getGameNum();
        }
    }

    /**
     * 某解锁条件已完成的任务数（不超过其unlockNum，unlockNum小于0按0）
     */
    public int getCompleteNum(UnlockInfoBase info) {
        // The result is capped at the requirement for display. With unlockNum 5 and 7 completed
        // this returns 5. With unlockNum -1 the cap is 0, so it returns 0.
        return Math.min(getCompleteNum(info.getUnlockType()), Math.max(info.getUnlockNum(), 0));
    }

    protected boolean isReach(String unlockType, int unlockNum) {
        // A zero or negative unlockNum means there is no requirement, and the count is not read at
        // all in that case.
        return unlockNum <= 0 || getCompleteNum(unlockType) >= unlockNum;
    }

    /**
     * 条件未达到返回false；达到则用setUnlocked记下解锁（记录的setter即写文件）、再写一次文件，返回true
     */
    protected boolean reachAndRecord(UserUnlockRecord record, UnlockInfoBase info, Runnable setUnlocked) {
        if (!isReach(info.getUnlockType(), info.getUnlockNum())) {
            return false;
        }
        // The flag setter runs before the explicit write, so the file holds the new flag. Nothing
        // in this class ever clears it again.
        setUnlocked.run();
        record.writeFile();
        return true;
    }

    public boolean isBronzeUnlock() {
        UserUnlockRecord record = getRecord();
        // A stored flag short-circuits the check, so a list stays unlocked even if the config or
        // the counts change later.
        if (record.isBronzeUnlock()) {
            return true;
        }
        return reachAndRecord(record, getConfig().getBronzeUnlockInfo(), () -> record.setBronzeUnlock(true));
    }

    public boolean isAppUnlock() {
        UserUnlockRecord record = getRecord();
        if (record.isAppListUnlock()) {
            return true;
        }
        return reachAndRecord(record, getConfig().getAppListUnlockInfo(), () -> record.setAppListUnlock(true));
    }

    public boolean isAuditUnlock() {
        UserUnlockRecord record = getRecord();
        if (record.isAuditListUnlock()) {
            return true;
        }
        return reachAndRecord(record, getConfig().getAuditListUnlockInfo(), () -> record.setAuditListUnlock(true));
    }

    public boolean isGameUnlock() {
        UserUnlockRecord record = getRecord();
        if (record.isGameListUnlock()) {
            return true;
        }
        return reachAndRecord(record, getConfig().getGameListUnlockInfo(), () -> record.setGameListUnlock(true));
    }

    /**
     * 按任务类型（audit、game、appprogram）的列表是否解锁；其他类型不加锁
     */
    public boolean isTypeUnlock(String objTypeKey) {
        // Null maps to "" and falls to the default, so any type other than the three listed is
        // treated as unlocked.
        switch (objTypeKey == null ? "" : objTypeKey) {
            case "audit":
                return isAuditUnlock();
            case "game":
                return isGameUnlock();
            case "appprogram":
                return isAppUnlock();
            default:
                return true;
        }
    }
}
