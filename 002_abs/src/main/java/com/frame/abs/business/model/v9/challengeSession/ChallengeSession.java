/*
 * Model for the user's challenge session, fetched from ChallengeGameManage/getChallengeSession
 * with the URL taken from SoftInfo at construction. jsonToObj parses the outer response, parses
 * its returnData text again and copies six fields out of it. It does not reset first, so every
 * field keeps its last value when a response has no returnData.
 */
package com.frame.abs.business.model.v9.challengeSession;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 用户的挑战场次（工厂键ChallengeSession）：当前场次号、场次日期、场次状态（"3"为挑战场开放）、
 * 是否进了训练场、挑战冷却剩余秒数、场次剩余可用秒数。
 * 服务器ChallengeGameManage/getChallengeSession，returnData为同名字段
 */
public class ChallengeSession extends BusinessModelBase {
    public static final String objKey = "ChallengeSession";
    /**
     * Session number as an int; 0 until a response has been parsed.
     */
    protected int nowSessionnum = 0;
    protected String sessionUseDate = "";
    protected String sessionStatus = "";
    protected boolean isEnterTrainingGround = false;
    /**
     * Both time fields are long values in seconds, read with getLong.
     */
    protected long remainingCoolingTime = 0;
    protected long sessionCanUseTime = 0;

    public ChallengeSession() {
        this.serverRequestObjKey = "ChallengeGameManage";
        this.serverRequestMsgKey = "getChallengeSession";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData comes as JSON text and is parsed a second time.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        // Returning here leaves every field as it was before the call, not at the defaults.
        if (data == null) {
            return;
        }
        nowSessionnum = jsonTool.getInt(data, "nowSessionnum");
        sessionUseDate = jsonTool.getString(data, "sessionUseDate");
        sessionStatus = jsonTool.getString(data, "sessionStatus");
        isEnterTrainingGround = jsonTool.getBool(data, "isEnterTrainingGround");
        remainingCoolingTime = jsonTool.getLong(data, "remainingCoolingTime");
        sessionCanUseTime = jsonTool.getLong(data, "sessionCanUseTime");
    }

    public int getNowSessionnum() {
        return nowSessionnum;
    }

    public String getSessionUseDate() {
        return sessionUseDate;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public boolean isEnterTrainingGround() {
        return isEnterTrainingGround;
    }

    public long getRemainingCoolingTime() {
        return remainingCoolingTime;
    }

    public long getSessionCanUseTime() {
        return sessionCanUseTime;
    }
}
