/*
 * Reads the fields every business content entry shares (objId, bzContentType and taskId) from one
 * JSON object.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.config;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 一项任务业务内容配置（bzcontentlist的一项）的公共部分：配置对象id、内容类型、所属任务id。
 * 具体内容（回调业务等）在BzContentExtend下扩展。
 */
public class TaskBusinessContent extends BusinessModelBase {
    protected String objId = "";
    protected String bzContentType = "";
    protected String taskId = "";

    /**
     * CallbackTaskBusinessContent overrides this and calls it first, then reads its own keys.
     */
    public void jsonToObject(JSONObject jsonObject) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        objId = jsonTool.getString(jsonObject, "objId");
        bzContentType = jsonTool.getString(jsonObject, "bzContentType");
        // This can be empty; for callback content, TaskRouterManagement then falls back to
        // callbackBzTaskId.
        taskId = jsonTool.getString(jsonObject, "taskId");
    }

    public String getObjId() { return objId; }
    public String getBzContentType() { return bzContentType; }
    public String getTaskId() { return taskId; }
}
