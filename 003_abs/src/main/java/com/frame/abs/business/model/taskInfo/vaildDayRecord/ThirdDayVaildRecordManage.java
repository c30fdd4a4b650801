/*
 * Holds the list of day strings that TaskManage/getThirdDayVaildRecord reports for a user and
 * gives their count. Each jsonToObject call replaces the list with the reply's
 * returnData.vaildDayList.
 */
package com.frame.abs.business.model.taskInfo.vaildDayRecord;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 近三天有效（完成过任务的）日期记录。下载：TaskManage/getThirdDayVaildRecord。
 */
public class ThirdDayVaildRecordManage extends BusinessModelBase {
    protected ArrayList<String> vaildDayList = new ArrayList<>();

    public ThirdDayVaildRecordManage() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getThirdDayVaildRecord";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // Clearing comes first, so a reply that fails to parse yields an empty list and a count of
        // 0.
        vaildDayList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        JSONArray array = jsonTool.getArray(data, "vaildDayList");
        // Entries are added as they come, so a repeated date is kept twice and counted twice by
        // getVaildDayNum.
        for (int i = 0; array != null && i < array.length(); i++) {
            vaildDayList.add(array.optString(i));
        }
    }

    /**
     * Returns the live list; getVaildDayNum is simply its size.
     */
    public ArrayList<String> getVaildDayList() { return vaildDayList; }

    /** 近三天有效天数 */
    public int getVaildDayNum() { return vaildDayList.size(); }
}
