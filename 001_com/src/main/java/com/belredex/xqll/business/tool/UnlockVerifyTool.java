package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.UserUnlockRecord;
import com.belredex.xqll.business.model.unlock.AppListUnlockInfo;
import com.belredex.xqll.business.model.unlock.AuditListUnlockInfo;
import com.belredex.xqll.business.model.unlock.BronzeUnlockInfo;
import com.belredex.xqll.business.model.unlock.GameListUnlockInfo;
import com.belredex.xqll.business.model.unlock.TaskTypeCountRecord;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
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
            default:
                return count.getAuditNum() + count.getAppprogramNum() + count.getGameNum();
        }
    }

    public int getCompleteNum(BronzeUnlockInfo info) {
        return Math.min(getCompleteNum(info.getUnlockType()), Math.max(info.getUnlockNum(), 0));
    }

    public int getCompleteNum(AppListUnlockInfo info) {
        return Math.min(getCompleteNum(info.getUnlockType()), Math.max(info.getUnlockNum(), 0));
    }

    public int getCompleteNum(AuditListUnlockInfo info) {
        return Math.min(getCompleteNum(info.getUnlockType()), Math.max(info.getUnlockNum(), 0));
    }

    public int getCompleteNum(GameListUnlockInfo info) {
        return Math.min(getCompleteNum(info.getUnlockType()), Math.max(info.getUnlockNum(), 0));
    }

    protected boolean isReach(String unlockType, int unlockNum) {
        return unlockNum <= 0 || getCompleteNum(unlockType) >= unlockNum;
    }

    public boolean isBronzeUnlock() {
        UserUnlockRecord record = getRecord();
        if (record.isBronzeUnlock()) {
            return true;
        }
        BronzeUnlockInfo info = getConfig().getBronzeUnlockInfo();
        if (!isReach(info.getUnlockType(), info.getUnlockNum())) {
            return false;
        }
        record.setBronzeUnlock(true);
        record.writeFile();
        return true;
    }

    public boolean isAppUnlock() {
        UserUnlockRecord record = getRecord();
        if (record.isAppListUnlock()) {
            return true;
        }
        AppListUnlockInfo info = getConfig().getAppListUnlockInfo();
        if (!isReach(info.getUnlockType(), info.getUnlockNum())) {
            return false;
        }
        record.setAppListUnlock(true);
        record.writeFile();
        return true;
    }

    public boolean isAuditUnlock() {
        UserUnlockRecord record = getRecord();
        if (record.isAuditListUnlock()) {
            return true;
        }
        AuditListUnlockInfo info = getConfig().getAuditListUnlockInfo();
        if (!isReach(info.getUnlockType(), info.getUnlockNum())) {
            return false;
        }
        record.setAuditListUnlock(true);
        record.writeFile();
        return true;
    }

    public boolean isGameUnlock() {
        UserUnlockRecord record = getRecord();
        if (record.isGameListUnlock()) {
            return true;
        }
        GameListUnlockInfo info = getConfig().getGameListUnlockInfo();
        if (!isReach(info.getUnlockType(), info.getUnlockNum())) {
            return false;
        }
        record.setGameListUnlock(true);
        record.writeFile();
        return true;
    }

    /**
     * 按任务类型（audit、game、appprogram）的列表是否解锁；其他类型不加锁
     */
    public boolean isTypeUnlock(String objTypeKey) {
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
