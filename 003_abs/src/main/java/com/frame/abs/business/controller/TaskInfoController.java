/*
 * Keeps the day's task execution records fresh by downloading them when login sync completes, a
 * task completes, the app restarts, or updateTaskInfo arrives. The download is tagged ID_CARD, and
 * its DataSynchronizerDowload reply is forwarded as taskInfoUpdate, with the record model key as
 * the parameter. Reads go through getRecordManage, which fetches the model stored under that same
 * key.
 */
package com.frame.abs.business.controller;

import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 任务信息缓存：登录后、任务完成后、App恢复时向服务器取当日全部任务的执行记录（TaskTemplateExeRecordManage），
 * 取到后通知"taskInfoUpdate"；别处用getTaskState问某任务今日状态。
 */
public class TaskInfoController extends BusinessControllerBase {
    public static final String ID_CARD = "TaskInfoController_update";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        // Messages from the sync id are replies. Any reply other than a finished download is
        // dropped and never starts another refresh.
        if (id.equals(ID_CARD)) {
            if (msg.equals("DataSynchronizerDowload")) {
                Factoray.getInstance().getMsgObject().sendMessage("taskInfoUpdate", "TaskInfoController", "", getRecordObjKey());
            }
            return;
        }
        // 登录同步完成、任务完成、App恢复：刷新
        if (msg.equals("userTaskDataSynComplete") || msg.equals("taskCompleteNotice") || msg.equals("APP_RESTART")
                || msg.equals("updateTaskInfo")) {
            updateTaskInfo();
        }
    }

    /** 向服务器取当日任务记录 */
    public void updateTaskInfo() {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        HashMap<String, String> param = new HashMap<>();
        // The download is keyed by the current user's id.
        param.put("userId", getUserId());
        dataSynchronizer.startSyn(getRecordObjKey(), "download", ID_CARD, param);
    }

    /** 某任务今日状态，见TaskTemplateExeRecordManage.getState */
    public int getTaskState(String taskId) {
        return getRecordManage().getState(taskId);
    }

    public TaskTemplateExeRecordManage getRecordManage() {
        return (TaskTemplateExeRecordManage) Factoray.getInstance().getModel(getRecordObjKey());
    }

    protected String getUserId() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        return personInfoRecord.getUserId();
    }

    protected String getRecordObjKey() {
        ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        // The key joins the user id, the formatted server time and a fixed suffix. For example,
        // user u1 and time T give u1_T_TaskTemplateExeRecordManage, so a new time value points to
        // a different model.
        return getUserId() + "_" + serverInfo.getFormatTime() + "_TaskTemplateExeRecordManage";
    }
}
