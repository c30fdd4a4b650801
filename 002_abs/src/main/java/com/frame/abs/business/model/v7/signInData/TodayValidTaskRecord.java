/*
 * Holds the server's report of today's completed tasks for sign-in: counts of gold, silver and
 * bronze medal tasks, the reward total, and the latest task's name and icon. The constructor
 * points the inherited request fields at TaskManage/getTodayValidTaskRecord on the SoftInfo
 * domain. jsonToObj fills the fields from a response, and callers read the result through the
 * getters once a response has been parsed.
 */
package com.frame.abs.business.model.v7.signInData;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 今日有效任务记录（签到达标用）：今天完成的金/银/铜牌任务数、任务奖励合计，以及最近完成的任务名和图标。
 * 服务器TaskManage/getTodayValidTaskRecord，returnData为同名字段
 */
public class TodayValidTaskRecord extends BusinessModelBase {
    public static final String objKey = "TodayValidTaskRecord";
    protected int goldMedalTaskNum = 0;
    protected int silverMedalTaskNum = 0;
    protected int bronzeMedalTaskNum = 0;
    /**
     * Kept as the text the server sends; nothing here parses it as a number.
     */
    protected String totalAmount = "0";
    protected String taskName = "";
    protected String taskIcon = "";

    public TodayValidTaskRecord() {
        // Sets the inherited object key, message key and request URL; the URL is the domain
        // SoftInfo reports when the object is built.
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getTodayValidTaskRecord";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        // Resetting first means a response without returnData leaves zeros and empty strings, not
        // values from an earlier response.
        goldMedalTaskNum = silverMedalTaskNum = bronzeMedalTaskNum = 0;
        totalAmount = "0";
        taskName = taskIcon = "";
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData holds JSON text rather than a nested object, so it is read as a string and
        // parsed a second time; if that gives null, the reset defaults stay.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        goldMedalTaskNum = jsonTool.getInt(data, "goldMedalTaskNum");
        silverMedalTaskNum = jsonTool.getInt(data, "silverMedalTaskNum");
        bronzeMedalTaskNum = jsonTool.getInt(data, "bronzeMedalTaskNum");
        totalAmount = jsonTool.getString(data, "totalAmount");
        taskName = jsonTool.getString(data, "taskName");
        taskIcon = jsonTool.getString(data, "taskIcon");
    }

    public int getGoldMedalTaskNum() {
        return goldMedalTaskNum;
    }

    public int getSilverMedalTaskNum() {
        return silverMedalTaskNum;
    }

    public int getBronzeMedalTaskNum() {
        return bronzeMedalTaskNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskIcon() {
        return taskIcon;
    }
}
