/*
 * Null-tolerant helpers over org.json: every getter accepts a null object or array and returns an
 * empty string, 0 or null instead of throwing. Calls can therefore be chained on the result of
 * jsonToObject even when parsing failed and returned null.
 */
package com.belredex.xqll.frame.iteration.tools;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * JSON工具：取不到的值返回空串、0或null，不抛异常
 */
public class JsonTool extends ToolsObjectBase {

    public JSONObject jsonToObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(JSONObject obj, String key) {
        // isNull covers both a missing key and an explicit JSON null; without it optString would
        // return the text "null" for the latter.
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    public int getInt(JSONObject obj, String key) {
        // optInt coerces numeric strings and doubles, so "7" gives 7; values that cannot be
        // converted give 0.
        return obj == null ? 0 : obj.optInt(key, 0);
    }

    public JSONObject getObj(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONObject(key);
    }

    public JSONArray getArray(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONArray(key);
    }

    public JSONObject getObj(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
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
