/*
 * Holds one task template's execution record for today: id, state code, execution count and last
 * execution time. The string overload unwraps a response whose returnData is an encoded JSON
 * string, or uses the top object itself when returnData is empty. Both paths end in the JSONObject
 * overload, which overwrites all four fields.
 */
package com.frame.abs.business.model.taskInfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 一个任务模板的执行记录：今日执行次数、状态（0未开始 1进行中 2已完成 3已领取 4当日已达上限）。
 * 下载：TaskManage/getAllTaskRecord。
 */
public class TaskTemplateExeRecord extends BusinessModelBase {
    protected String taskId = "";
    /**
     * state holds the numeric codes listed in the class comment, for example 2 for completed.
     */
    protected int state = 0;
    protected int exeNumber = 0;
    protected String lastExeTime = "";

    public TaskTemplateExeRecord() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getAllTaskRecord";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        // 应答里的returnData是再次编码的JSON串；已解析的单条记录对象也可直接传入
        String returnData = jsonTool.getString(jsonObject, "returnData");
        // Example: {"returnData":"{\"taskId\":\"7\",\"state\":2}"} is decoded again and yields
        // taskId 7 and state 2. An inner string that does not parse leaves every field untouched.
        if (!returnData.equals("")) {
            jsonObject = jsonTool.jsonToObject(returnData);
            if (jsonObject == null) return;
        }
        jsonToObject(jsonObject);
    }

    /**
     * Overwrites all four fields from one record object. List parsers can call it directly with an
     * item.
     */
    public void jsonToObject(JSONObject jsonObject) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        taskId = jsonTool.getString(jsonObject, "taskId");
        // state and exeNumber are read as ints, so the server must send values that
        // JsonTool.getInt can read.
        state = jsonTool.getInt(jsonObject, "state");
        exeNumber = jsonTool.getInt(jsonObject, "exeNumber");
        lastExeTime = jsonTool.getString(jsonObject, "lastExeTime");
    }

    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getTaskId() { return taskId; }
    public void setState(int state) { this.state = state; }
    public void setExeNumber(int exeNumber) { this.exeNumber = exeNumber; }
    public int getState() { return state; }
    public int getExeNumber() { return exeNumber; }
    public String getLastExeTime() { return lastExeTime; }
}
