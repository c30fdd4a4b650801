/*
 * Holds the callback business summary: total gold, total withdrawn money and the ordered keys of
 * the day records. jsonToObject unwraps returnData and copies the totals and the non-empty day
 * keys. Callers then use each key to load the matching day records.
 */
package com.frame.abs.business.model.ckbusiness;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 回调业务的流水总结，键为 userId_bzType_CkBusinessSumManage：累计金币、已提现金额，
 * 以及按日期（新到旧）排列的日记录键列表，逐日再取 CkBusinessDataDayRecords。
 * 下载：CallbackBzDataManager/getBzSumInfo（参数 callbackTaskId）。
 */
public class CkBusinessSumManage extends BusinessModelBase {
    protected ArrayList<String> ckBzDataDayRecordsObjKeyList = new ArrayList<String>();
    protected String totalGoldNumber = "0";
    protected String totalWithdrawMoney = "0";

    public CkBusinessSumManage() {
        serverRequestObjKey = "CallbackBzDataManager";
        serverRequestMsgKey = "getBzSumInfo";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // The key list is cleared before parsing, so a failed response leaves no keys while the
        // totals keep their old values.
        ckBzDataDayRecordsObjKeyList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        // Both totals are taken as strings, with no arithmetic done on them.
        totalGoldNumber = jsonTool.getString(data, "totalGoldNumber");
        totalWithdrawMoney = jsonTool.getString(data, "totalWithdrawMoney");
        JSONArray array = jsonTool.getArray(data, "dayObjKeyList");
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString gives an empty string for a missing or null slot.
            String key = array.optString(i);
            // Empty keys are skipped, so only keys that can name a day record remain, in server
            // order.
            if (!key.equals("")) ckBzDataDayRecordsObjKeyList.add(key);
        }
    }

    public ArrayList<String> getCkBzDataDayRecordsObjKeyList() {
        return ckBzDataDayRecordsObjKeyList;
    }

    public String getTotalGoldNumber() { return totalGoldNumber; }
    public String getTotalWithdrawMoney() { return totalWithdrawMoney; }
}
