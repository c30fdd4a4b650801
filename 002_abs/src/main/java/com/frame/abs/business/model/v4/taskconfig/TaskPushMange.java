/*
 * Loads task push configurations from task config JSON and indexes them by typeKey. jsonToObj
 * rebuilds the whole index on every call, and getTaskTypeObj looks one type up by key.
 */
package com.frame.abs.business.model.v4.taskconfig;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * 任务推送配置：按厂商类型KEY（typeKey）登记的推送信息，任务配置goallist里的{"TaskPushMange":[{typeKey, sdkKey, ...推送信息}]}
 */
public class TaskPushMange extends BusinessModelBase {
    public static final String objKey = "TaskPushMange";
    /**
     * LinkedHashMap keeps types in the order first seen; a later entry with the same typeKey
     * replaces the earlier object but keeps its position.
     */
    protected LinkedHashMap<String, TaskPushType> typeMap = new LinkedHashMap<>();

    @Override
    public void jsonToObj(String json) {
        // Cleared first, so a reload without the array leaves no stale types behind.
        typeMap.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jo = jsonTool.jsonToObject(json);
        JSONArray arr = jsonTool.getArray(jo, objKey);
        if (arr == null) {
            return;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = jsonTool.getObj(arr, i);
            String typeKey = jsonTool.getString(item, "typeKey");
            // Entries with an empty typeKey are dropped; the whole entry JSON is kept as that
            // type's push info.
            if (item != null && !typeKey.isEmpty()) {
                typeMap.put(typeKey, new TaskPushType(typeKey, item));
            }
        }
    }

    /**
     * 厂商类型的推送配置，没有时返回null
     */
    public TaskPushType getTaskTypeObj(String typeKey) {
        return typeMap.get(typeKey);
    }
}
