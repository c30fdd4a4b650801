/*
 * Reads values out of org.json objects and arrays without throwing. Every accessor checks for a
 * null container and falls back to an empty string, 0, false, null or an empty list. The object
 * and array getters also accept a value stored as JSON text and parse it on the fly through
 * jsonToObject or jsonToArrayObj.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * JSON工具：取不到的值返回空串、0、false或null，不抛异常
 */
public class JsonTool extends ToolsObjectBase {

    /**
     * Any parse failure, including null or malformed text, returns null instead of throwing.
     */
    public JSONObject jsonToObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray jsonToArrayObj(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(JSONObject obj, String key) {
        // isNull is checked first because optString would turn a JSON null into the text "null".
        // isNull is also true for a missing key.
        if (obj == null || key == null || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    /** 数组第index个元素的文本，越界或为null时返回"" */
    public String getString(JSONArray arr, int index) {
        if (arr == null || arr.isNull(index)) {
            return "";
        }
        return arr.optString(index, "");
    }

    public int getInt(JSONObject obj, String key) {
        return obj == null ? 0 : obj.optInt(key, 0);
    }

    public long getLong(JSONObject obj, String key) {
        return obj == null ? 0L : obj.optLong(key, 0L);
    }

    public double getDouble(JSONObject obj, String key) {
        if (obj == null) {
            return 0;
        }
        // optDouble also converts numeric strings, so the text "NaN" would come back as NaN. That
        // result is mapped to 0.
        double v = obj.optDouble(key, 0);
        return Double.isNaN(v) ? 0 : v;
    }

    /** true、"true"、1、"1" 为真 */
    public boolean getBool(JSONObject obj, String key) {
        if (obj == null || obj.isNull(key)) {
            return false;
        }
        // The value is compared as text, so a stored 1.0 becomes "1.0" and reads as false, while
        // "TRUE" reads as true.
        String v = obj.optString(key, "");
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    public JSONObject getObj(JSONObject obj, String key) {
        if (obj == null) {
            return null;
        }
        JSONObject child = obj.optJSONObject(key);
        if (child == null) {
            // 值也可能是JSON文本
            String text = obj.optString(key, "");
            // Only text starting with "{" is parsed. For {"a":"{\"b\":1}"}, getObj(obj, "a")
            // returns the object {"b":1}. Text that cannot be parsed gives null.
            if (text.startsWith("{")) {
                child = jsonToObject(text);
            }
        }
        return child;
    }

    public JSONObject getObj(JSONArray arr, int index) {
        return arr == null ? null : arr.optJSONObject(index);
    }

    public JSONArray getArray(JSONObject obj, String key) {
        if (obj == null) {
            return null;
        }
        JSONArray child = obj.optJSONArray(key);
        if (child == null) {
            String text = obj.optString(key, "");
            if (text.startsWith("[")) {
                child = jsonToArrayObj(text);
            }
        }
        return child;
    }

    public ArrayList<String> getAttrsKey(JSONObject obj) {
        ArrayList<String> keys = new ArrayList<>();
        if (obj == null) {
            return keys;
        }
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }

    public String objectToString(JSONObject obj) {
        return obj == null ? "" : obj.toString();
    }
}
