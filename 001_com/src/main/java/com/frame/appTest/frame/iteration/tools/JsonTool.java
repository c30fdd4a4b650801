/*
 * Wraps org.json so that missing or malformed data gives empty strings, zero or null instead of
 * exceptions; the two helpers at the end are the exceptions and need a non-null object.
 */
package com.frame.appTest.frame.iteration.tools;

import com.frame.appTest.frame.base.ToolsObjectBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * JSON工具：取不到的值返回空串或null，不抛异常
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
        // isNull is true for a missing key and for a JSON null, so both give "" and not a text
        // form of null.
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    public int getInt(JSONObject obj, String key) {
        // A missing key or a value that cannot be read as a number gives 0.
        return obj == null ? 0 : obj.optInt(key, 0);
    }

    public JSONObject getObj(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONObject(key);
    }

    public JSONArray getArray(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONArray(key);
    }

    /**
     * Unlike the getters above, a null obj is not handled here.
     */
    public ArrayList<String> getAttrsKey(JSONObject obj) {
        ArrayList<String> keys = new ArrayList<>();
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        return keys;
    }

    public String objectToString(JSONObject obj) {
        return obj.toString();
    }
}
