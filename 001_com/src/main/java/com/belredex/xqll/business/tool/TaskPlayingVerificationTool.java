/*
 * Finds the first in-progress task that is not the one whose detail page is open, and returns its
 * details as a TaskPlayInfo, or null if there is none. It checks the audit, then app-program, then
 * game progress lists, in that order. The open task's key comes from the TaskFallPageOpenRecords
 * tool. When there is no record or no open task, that key is "", so any progress task with a
 * non-empty key counts as another task. creat copies the keys from the matching progress record,
 * then fills in name, icon and reward from the task object that AllTaskExecuteManage holds.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 是否有别的任务正在进行：三种类型的用户进度里，不是当前详情页任务（TaskFallPageOpenRecords）的进行中任务
 */
public class TaskPlayingVerificationTool extends ToolsObjectBase {

    /**
     * 别的进行中任务的信息，没有时null
     */
    public TaskPlayInfo isOtherTaskPlaying() {
        // The record and its task are each checked for null, so when no detail page is open the
        // key is "" and no exception is thrown.
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        TaskBase openTask = records == null ? null : records.getTaskBase();
        String openKey = openTask == null ? "" : openTask.getObjKey();
        UserProgressAuditTaskManage audit = (UserProgressAuditTaskManage) Factoray.getInstance().getModel(UserProgressAuditTaskManage.objKey);
        // The first match wins. Once an audit task differs from the open one, the app-program and
        // game lists are never read, so this order decides which task is reported. Example: with
        // open key "A" and audit list [A, B], A is skipped and B is returned.
        for (UserProgressAuditTask task : audit.getProgressTaskList()) {
            if (!task.getTaskObjKey().equals(openKey)) {
                return creat(task.getTaskObjKey(), task.getObjectTypeKey(), task.getVendorKey(), task.getTaskKey(),
                        task.getMediaKey(), task.getMediaProductId(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime());
            }
        }
        // This list is reached only when every audit progress task is the open task, or the audit
        // list is empty.
        UserProgressAppprogramTaskManage app = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel(UserProgressAppprogramTaskManage.objKey);
        for (UserProgressAppprogramTask task : app.getProgressTaskList()) {
            if (!task.getTaskObjKey().equals(openKey)) {
                return creat(task.getTaskObjKey(), task.getObjectTypeKey(), task.getVendorKey(), task.getTaskKey(),
                        task.getMediaKey(), task.getMediaProductId(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime());
            }
        }
        UserProgressGameTaskManage game = (UserProgressGameTaskManage) Factoray.getInstance().getModel(UserProgressGameTaskManage.objKey);
        for (UserProgressGameTask task : game.getProgressTaskList()) {
            if (!task.getTaskObjKey().equals(openKey)) {
                return creat(task.getTaskObjKey(), task.getObjectTypeKey(), task.getVendorKey(), task.getTaskKey(),
                        task.getMediaKey(), task.getMediaProductId(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime());
            }
        }
        // Reached only when all three lists are empty or hold nothing but the open task.
        return null;
    }

    /**
     * taskObjKey is used only for the task-object lookup below and is not stored on the result.
     * Every other argument goes straight to a setter, so a null argument ends up as "".
     */
    protected TaskPlayInfo creat(String taskObjKey, String objectTypeKey, String vendorKey, String taskKey,
                                 String mediaKey, String mediaProductId, String stageKey, String applyTime) {
        TaskPlayInfo info = new TaskPlayInfo();
        info.setObjectTypeKey(objectTypeKey);
        info.setVendorKey(vendorKey);
        info.setTaskKey(taskKey);
        info.setMediaKey(mediaKey);
        info.setMediaProductId(mediaProductId);
        info.setApplyTaskStageObjectKey(stageKey);
        info.setApplyTaskTime(applyTime);
        AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
        // If the task object is not found, name, icon and reward stay "", while the keys set above
        // are still filled in.
        TaskBase taskBase = allTaskExecuteManage.getTaskObj(taskObjKey);
        if (taskBase != null) {
            info.setTaskName(taskBase.getTaskName());
            info.setTaskIconOnlineUrl(taskBase.getTaskIconOnlineUrl());
            info.setUserRewardMoney(taskBase.getUserRewardMoney());
        }
        return info;
    }
}
