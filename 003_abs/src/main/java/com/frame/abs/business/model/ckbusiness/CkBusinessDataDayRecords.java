/*
 * Holds the reward records of one day for the callback business, plus that day's gold total.
 * jsonToObject unwraps returnData and, for each item of recordList, fetches a CkBusinessData from
 * the factory under a key built from the item's objKey. It then fills that object from the item
 * and collects it in order.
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
 * 回调业务某一天的金币奖励记录，键为 dayObjKey_CkBusinessDataDayRecords。
 * 下载：CallbackBzDataManager/getDayObjRecordList（参数 callbackTaskId、dayObjKey），应答 returnData.recordList。
 */
public class CkBusinessDataDayRecords extends BusinessModelBase {
    protected ArrayList<CkBusinessData> ckBusinessDataObjList = new ArrayList<CkBusinessData>();
    protected String dayGoldNumber = "0";

    public CkBusinessDataDayRecords() {
        serverRequestObjKey = "CallbackBzDataManager";
        serverRequestMsgKey = "getDayObjRecordList";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // The list is cleared first, so an unparsable response leaves it empty while dayGoldNumber
        // keeps its old value.
        ckBusinessDataObjList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        // The day total comes from the server as given; it is not summed from the records.
        dayGoldNumber = jsonTool.getString(data, "dayGoldNumber");
        JSONArray array = jsonTool.getArray(data, "recordList");
        // The loop has no length bound. It ends at the first index for which getObj gives null,
        // and any entries after that point are not read.
        for (int i = 0; array != null; i++) {
            JSONObject item = jsonTool.getObj(array, i);
            if (item == null) break;
            // Example: objKey "abc" gives the model key "abc_CkBusinessData".
            String key = jsonTool.getString(item, "objKey") + "_CkBusinessData";
            // The cast assumes the factory maps any key with this suffix to a CkBusinessData.
            CkBusinessData dataObj = (CkBusinessData) Factoray.getInstance().getModel(key);
            dataObj.jsonToObject(item);
            ckBusinessDataObjList.add(dataObj);
        }
    }

    public ArrayList<CkBusinessData> getCkBusinessDataObjList() {
        return ckBusinessDataObjList;
    }

    public String getDayGoldNumber() { return dayGoldNumber; }
}
