/*
 * Loads the ad position config from the server and indexes it by UI control code. jsonToObject
 * turns each entry of adPositionList into a map of all its attributes as strings and groups these
 * maps per uiCode, in config order. findAdList and isHaveAd query that index, and getAdConfigJson
 * returns the raw returnData of the last response that parsed.
 */
package com.frame.abs.business.model.adManage;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位配置（AdManage/getAdPositionConfig）：每个广告位对应界面控件（uiCode）、平台、类型和广告id
 */
public class ADPositionManage extends BusinessModelBase {
    /** 控件编码 → 该控件上的广告位（按配置顺序） */
    private final Map<String, List<Map<String, String>>> adPositionMap = new HashMap<>();
    /** 最近一次的配置原文（returnData） */
    private String adConfigJson = "";

    public ADPositionManage() {
        this.serverRequestObjKey = "AdManage";
        this.serverRequestMsgKey = "getAdPositionConfig";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    /**
     * returnData: {"adPositionList":[{"uiCode":..,"adPlatform":..,"adType":..,"adId":..}, ...]}
     */
    @Override
    public void jsonToObject(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        String returnData = jsonTool.getString(content, "returnData");
        JSONObject data = jsonTool.jsonToObject(returnData);
        // If returnData does not parse, both the old map and the old raw text are kept unchanged.
        if (data == null) {
            return;
        }
        adConfigJson = returnData;
        // The map is cleared only after returnData parsed. A valid response without adPositionList
        // therefore leaves an empty map but still updates the raw config.
        adPositionMap.clear();
        JSONArray list = jsonTool.getArray(data, "adPositionList");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = jsonTool.getObj(list, i);
            if (item == null) {
                continue;
            }
            Map<String, String> position = new HashMap<>();
            // Every attribute of the entry is copied as a string, not only the four listed ones.
            for (String key : jsonTool.getAttrsKey(item)) {
                position.put(key, jsonTool.getString(item, key));
            }
            // Entries without a uiCode key cannot be indexed and are dropped.
            String uiCode = position.get("uiCode");
            if (uiCode == null) {
                continue;
            }
            // Example: two entries with uiCode "home" give one list of two maps under "home", with
            // the first entry first.
            List<Map<String, String>> positions = adPositionMap.get(uiCode);
            if (positions == null) {
                positions = new ArrayList<>();
                adPositionMap.put(uiCode, positions);
            }
            positions.add(position);
        }
    }

    /** 控件上配置的广告位；没有配置时为空表 */
    public List<Map<String, String>> findAdList(String uiCode) {
        List<Map<String, String>> positions = adPositionMap.get(uiCode);
        // For an unknown code a new empty list is returned, so adding to it registers nothing. A
        // found list is the stored one itself.
        return positions == null ? new ArrayList<Map<String, String>>() : positions;
    }

    public boolean isHaveAd(String uiCode) {
        return !findAdList(uiCode).isEmpty();
    }

    public String getAdConfigJson() {
        return adConfigJson;
    }
}
