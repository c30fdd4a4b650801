/*
 * Pairs a typeKey with its raw push info JSON object.
 */
package com.frame.abs.business.model.v4.taskconfig;

import org.json.JSONObject;

/**
 * 一个厂商类型（如BzTryGame、DianzuanTryGame）的任务推送配置：typeKey与该类型的推送信息（中转页显示用）
 */
public class TaskPushType {
    protected String typeKey = "";
    protected JSONObject typeTaskPushInfoObj = new JSONObject();

    public TaskPushType(String typeKey, JSONObject typeTaskPushInfoObj) {
        this.typeKey = typeKey;
        // A null object keeps the empty default, so getTypeTaskPushInfoObj never returns null.
        if (typeTaskPushInfoObj != null) {
            this.typeTaskPushInfoObj = typeTaskPushInfoObj;
        }
    }

    public String getTypeKey() {
        return typeKey;
    }

    /** 该类型的推送信息（配置里的一条记录） */
    public JSONObject getTypeTaskPushInfoObj() {
        // Returns the stored object itself, so a change made by one caller is seen by every holder
        // of this type.
        return typeTaskPushInfoObj;
    }
}
