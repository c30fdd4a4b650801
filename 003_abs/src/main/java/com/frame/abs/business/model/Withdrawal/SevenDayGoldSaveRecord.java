/*
 * Holds the last seven days of gold income fetched from the server. The constructor fixes the
 * request keys and the domain, and jsonToObject rebuilds the day list from the response's
 * returnData string. Callers read the total and the per-day entries through the getters after a
 * parse.
 */
package com.frame.abs.business.model.Withdrawal;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 近七天每天赚的金币（账单的收益明细）。下载：TaskManage/getUserGoldDetailList。
 * returnData：{goldSum, dayList:[{date, goldNumber}]}，日期新的在前。
 */
public class SevenDayGoldSaveRecord extends BusinessModelBase {

    /** 一天的收益 */
    public static class DayGold {
        private final String date;
        private final String goldNumber;

        public DayGold(String date, String goldNumber) {
            this.date = date;
            this.goldNumber = goldNumber;
        }

        public String getDate() { return date; }
        public String getGoldNumber() { return goldNumber; }
    }

    protected String goldSum = "0";
    protected ArrayList<DayGold> dayList = new ArrayList<>();

    /**
     * The domain is read from SoftInfo once, at construction.
     */
    public SevenDayGoldSaveRecord() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getUserGoldDetailList";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // The list is cleared first, so a reparse never appends to old days. On a bad response the
        // list stays empty while goldSum keeps its previous value.
        dayList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        // returnData is read as a string and parsed a second time, so it must carry encoded JSON
        // text.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        goldSum = jsonTool.getString(data, "goldSum");
        JSONArray array = jsonTool.getArray(data, "dayList");
        // A null array ends the loop at once. Entries that are not objects are skipped, so the
        // list can be shorter than dayList.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            dayList.add(new DayGold(jsonTool.getString(item, "date"), jsonTool.getString(item, "goldNumber")));
        }
    }

    public String getGoldSum() { return goldSum; }
    /**
     * Returns the live list, which the next parse clears in place.
     */
    public ArrayList<DayGold> getDayList() { return dayList; }
}
