/*
 * Holds the push info for the task transfer page as a single JSON object reference; cleartData
 * sets it to null, so readers get null until the next setPushInfoObj.
 */
package com.frame.abs.business.tool.v4.taskguide;

import com.frame.abs.frame.base.ToolsObjectBase;

import org.json.JSONObject;

/**
 * 任务中转页的打开记录：打开中转页前先清空，再放入本次厂商类型的推送信息，中转页从这里读
 */
public class TaskTransferPageOpenRecords extends ToolsObjectBase {
    protected JSONObject pushInfoObj = null;

    public void cleartData() {
        pushInfoObj = null;
    }

    public void setPushInfoObj(JSONObject pushInfoObj) {
        this.pushInfoObj = pushInfoObj;
    }

    public JSONObject getPushInfoObj() {
        return pushInfoObj;
    }
}
