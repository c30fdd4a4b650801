/*
 * Decides whether the task lock is released and supplies the tasks shown while it is locked.
 * getUnlockStatus reads the first row of the lock config model and compares its unlock count with
 * the finished records counted by getCompleteNum. getRecommendableTaskList maps a type name to one
 * of the list builders.
 */
package com.belredex.xqll.business.tool.taskLock;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.taskLock.TaskLockingConfigMange;
import com.belredex.xqll.business.model.taskLock.UserLockRecord;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务锁：锁定配置（TaskLockingConfigMange：isOpenLock "1"开启，unlockNum解锁要完成的推荐任务数）开启时，
 * 用户完成（UserLockRecord里的记录）够数前只能做推荐任务
 */
public class TaskLockTool extends ToolsObjectBase {

    /**
     * 是否已解锁（没开启锁定时为true）
     */
    public boolean getUnlockStatus() {
        TaskLockingConfigMange config = (TaskLockingConfigMange) Factoray.getInstance().getModel(TaskLockingConfigMange.objKey);
        // No config row, or an isOpenLock that is not exactly "1", means unlocked.
        if (config.getRecordList().isEmpty() || !"1".equals(config.getValue(0, "isOpenLock"))) {
            return true;
        }
        int unlockNum;
        try {
            unlockNum = Integer.parseInt(config.getValue(0, "unlockNum").trim());
        } catch (Exception e) {
            // A missing or non-numeric unlockNum becomes 0, which always unlocks because the
            // completed count is never negative.
            unlockNum = 0;
        }
        // With unlockNum 3, two finished records stay locked and a third unlocks.
        return getCompleteNum() >= unlockNum;
    }

    /**
     * 已完成的推荐任务数
     */
    public int getCompleteNum() {
        UserLockRecord record = (UserLockRecord) Factoray.getInstance().getModel(UserLockRecord.objKey);
        int num = 0;
        for (HashMap<String, String> item : record.getRecordList()) {
            // Every record whose state is not "0" counts, including one with no state at all.
            if (!"0".equals(item.get("state"))) {
                num++;
            }
        }
        return num;
    }

    /**
     * 按类型（audit、game、appprogram，其他为全部类型）的可推荐任务
     */
    public ArrayList<TaskBase> getRecommendableTaskList(String objTypeKey) {
        String key;
        // A null type is treated like any unknown type and gets the all-types list.
        switch (objTypeKey == null ? "" : objTypeKey) {
            case "audit":
                key = "CreateAuditRecommendableTaskList";
                break;
            case "game":
                key = "CreateGameRecommendableTaskList";
                break;
            case "appprogram":
                key = "CreateApplyRecommendableTaskList";
                break;
            default:
                key = "CreateGloballyRecommendableTaskList";
        }
        RecommendableTaskListBase tool = (RecommendableTaskListBase) Factoray.getInstance().getTool(key);
        return tool.creatList();
    }
}
