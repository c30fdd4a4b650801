/*
 * Tracks one task run's progress and gold on the server. The run's identity first comes from the
 * model key: setObjKey splits the key to fill the task id, user id, daily count and main start
 * time. jsonToObject later overlays these with any non-empty server values. Downloads and uploads
 * use different TaskManage messages, and the request URL is read from SoftInfo again on every
 * call.
 */
package com.frame.abs.business.model.taskInfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 任务进度金币记录：一次任务执行（任务id、用户、当日次数、主任务开始时间）在服务器上的进度与所得金币。
 * 键形如 taskId_userId_taskCount_mainTaskStartTime[_date]_TaskProcessGoldRecord（见ExcuteTaskObjRegister）。
 * 下载：TaskManage/getTaskRecordObj；上传（开始、完成任务）：TaskManage/modifyTaskRunInfo。
 */
public class TaskProcessGoldRecord extends BusinessModelBase {
    protected String objKey = "";
    protected String userId = "";
    protected String taskId = "";
    /** 当日第几次执行 */
    protected String taskNumberDay = "0";
    /** 主任务开始时间 */
    protected String mainTaskStartTime = "0";
    /** 执行日期 */
    protected String runDate = "";
    /** 状态：未开始/进行中/已完成 */
    protected String state = "";
    /** 本次获得金币 */
    protected String goldNumber = "0";

    /**
     * The upload message differs from the download one, so one object both fetches and reports
     * progress.
     */
    public TaskProcessGoldRecord() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getTaskRecordObj";
        this.uploadServerRequestObjKey = "TaskManage";
        this.uploadServerRequestMsgKey = "modifyTaskRunInfo";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    /** 请求地址取当前的软件信息（进度记录可能在地址变更前建好） */
    @Override
    public String getRequestUrl() {
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        return softInfo.getRequestDoMain();
    }

    @Override
    public void setObjKey(String objKey) {
        // The base key is set first, so the parent holds the full key even when it cannot be
        // split.
        super.setObjKey(objKey);
        // 从键中取出任务id、当日次数、主任务开始时间：taskId_userId_taskCount_mainTaskStartTime_...
        String[] parts = objKey.split("_");
        // Keys with fewer than five parts leave these fields at their defaults. A part that itself
        // contains an underscore shifts all later positions.
        if (parts.length >= 5) {
            taskId = parts[0];
            userId = parts[1];
            taskNumberDay = parts[2];
            mainTaskStartTime = parts[3];
        }
        // A local copy of the full key is also kept in this class's own objKey field.
        this.objKey = objKey;
    }

    @Override
    public void jsonToObject(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        String returnData = jsonTool.getString(jsonObject, "returnData");
        JSONObject data = jsonTool.jsonToObject(returnData);
        if (data == null) return;
        String value = jsonTool.getString(data, "userId");
        // Empty server values do not overwrite ids taken from the key, so a sparse response keeps
        // the identity derived from the key.
        if (!value.equals("")) userId = value;
        value = jsonTool.getString(data, "taskId");
        if (!value.equals("")) taskId = value;
        value = jsonTool.getString(data, "taskCount");
        // The server sends the daily count as taskCount, which maps to taskNumberDay.
        if (!value.equals("")) taskNumberDay = value;
        value = jsonTool.getString(data, "mainTaskStartTime");
        if (!value.equals("")) mainTaskStartTime = value;
        // runDate and state are always overwritten, even with empty values, unlike the fields
        // around them.
        runDate = jsonTool.getString(data, "runDate");
        state = jsonTool.getString(data, "state");
        value = jsonTool.getString(data, "goldNumber");
        // goldNumber keeps its previous value, "0" at first, when the server sends none.
        if (!value.equals("")) goldNumber = value;
    }

    public String getUserId() { return userId; }
    public String getTaskId() { return taskId; }
    public String getTaskNumberDay() { return taskNumberDay; }
    public void setTaskNumberDay(String taskNumberDay) { this.taskNumberDay = taskNumberDay; }
    public String getMainTaskStartTime() { return mainTaskStartTime; }
    public void setMainTaskStartTime(String mainTaskStartTime) { this.mainTaskStartTime = mainTaskStartTime; }
    public String getRunDate() { return runDate; }
    public String getState() { return state; }
    public String getGoldNumber() { return goldNumber; }
}
