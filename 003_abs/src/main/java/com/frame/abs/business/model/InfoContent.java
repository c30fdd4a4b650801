/*
 * Holds the content part of the protocol as an insertion-ordered string map. Null values are
 * stored as empty strings and missing keys read back as empty strings, so getValue never returns
 * null. getJsonObj builds a new JSON object from the map on each call, and getJsonData returns
 * that object's text.
 */
package com.frame.abs.business.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 协议的content部分：按键存放的文本值。请求时作为JSON对象发出，应答解析后按键取值。
 */
public class InfoContent {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void setValue(String key, String value) {
        values.put(key, value == null ? "" : value);
    }

    /** 没有这个键时返回空串 */
    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /**
     * Returns the live map, so entries added through it skip the null-to-empty rule in setValue.
     */
    public Map<String, String> getValues() {
        return values;
    }

    public JSONObject getJsonObj() {
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            try {
                // An entry that the JSON object rejects is skipped, and the remaining entries are
                // still copied.
                obj.put(entry.getKey(), entry.getValue());
            } catch (Exception ignored) {
            }
        }
        return obj;
    }

    /** 全部键值的JSON文本 */
    public String getJsonData() {
        return getJsonObj().toString();
    }
}
