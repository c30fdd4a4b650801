/*
 * Holds a user's challenge summary downloaded through TaskManage/getThirtyChallengeTask: the user
 * id, the challenge and win counts as text, and a list of day strings. jsonToObject reads these
 * from the reply's returnData, and the getters expose them unchanged.
 */
package com.frame.abs.business.model.taskInfo.challengeTaskRecord;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 近三十天挑战任务记录（工厂键"ThirtyDayChallengeGameRecord"）。下载：TaskManage/getThirtyChallengeTask。
 */
public class ThirtyDayChallengeTaskRecord extends BusinessModelBase {
    protected String userId = "";
    /**
     * The counts stay as the text the server sends, and read "0" only until the first successful
     * parse.
     */
    protected String challengeNumber = "0";
    protected String winNumber = "0";
    protected ArrayList<String> dayList = new ArrayList<>();

    public ThirtyDayChallengeTaskRecord() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getThirtyChallengeTask";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // Only dayList is reset. If the reply or returnData does not parse, userId and both counts
        // keep their earlier values while the day list is empty.
        dayList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        // jsonTool.getString decides what a missing key becomes, so these fields can end up
        // different from their "0" defaults.
        userId = jsonTool.getString(data, "userId");
        challengeNumber = jsonTool.getString(data, "challengeNumber");
        winNumber = jsonTool.getString(data, "winNumber");
        JSONArray array = jsonTool.getArray(data, "dayList");
        // This loop is bounded by the array length, and optString turns each element into text, so
        // numeric entries also arrive as strings.
        for (int i = 0; array != null && i < array.length(); i++) {
            dayList.add(array.optString(i));
        }
    }

    public String getUserId() { return userId; }
    public String getChallengeNumber() { return challengeNumber; }
    public String getWinNumber() { return winNumber; }
    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<String> getDayList() { return dayList; }
}
