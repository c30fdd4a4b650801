/*
 * Marks a task as running in today's per-user record model once its start succeeds. The task id is
 * taken from the progress-record key.
 */
package com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskHelpTool;

import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 任务开始成功后的本地同步：当日任务记录里该任务置为进行中（1）。
 */
public class ApplyTaskRelevantDataSyncProcess {
    public static final int STATE_RUNNING = 1;

    /** @param objKey 进度记录键，首段为任务id */
    public void startSync(String objKey) {
        // Example: "12_..." gives "12". A key without an underscore is used whole.
        String taskId = objKey.split("_")[0];
        getRecordManage().setState(taskId, STATE_RUNNING);
    }

    protected TaskTemplateExeRecordManage getRecordManage() {
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        // Uses the same day-scoped key format as the task centre and the executor manager, so all
        // three read the same model.
        String key = personInfoObj.getUserId() + "_" + serverInfo.getFormatTime() + "_TaskTemplateExeRecordManage";
        return (TaskTemplateExeRecordManage) Factoray.getInstance().getModel(key);
    }
}
