/*
 * Static helpers that turn a reply text into the records that models read. parse yields a
 * JSONObject or a JSONArray. getData unwraps "returnData", which may be an object, an array or
 * JSON text. getRecords and getRecord then pick a list or a single record out of that data by
 * model key. The typed getters read one field and fall back to "", false or 0 instead of throwing.
 */
package com.belredex.xqll.business.model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 模型解析服务器数据用的小工具。
 * 同步器交给模型的是应答content的JSON：数据放在"returnData"里（JSON文本或对象），
 * 列表数据以模型KEY为键的数组给出（同UnlockConfig：{"UnlockConfig":[{...}]}），也可以直接是数组。
 */
public class ModelJsonTool {

    /**
     * 解析文本：JSONObject、JSONArray，空串或格式错误返回null
     */
    public static Object parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // nextValue reads only the first value, so a bare string or number such as "abc" or 12
            // yields null.
            Object value = new JSONTokener(json.trim()).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 取出数据部分：有"returnData"时取它（文本时再解析一次），否则是原文本
     */
    public static Object getData(String json) {
        Object root = parse(json);
        if (root instanceof JSONObject && ((JSONObject) root).has("returnData")) {
            Object data = ((JSONObject) root).opt("returnData");
            // returnData given as text is parsed a second time; for example,
            // {"returnData":"{\"a\":1}"} yields {"a":1}.
            if (data instanceof String) {
                return parse((String) data);
            }
            if (data instanceof JSONObject || data instanceof JSONArray) {
                return data;
            }
            // returnData of any other type, such as a number or JSON null, yields null rather than
            // the root.
            return null;
        }
        return root;
    }

    /**
     * 取记录列表：数据本身是数组，或数据对象中listKey（模型KEY）下的数组；取不到返回null
     */
    public static JSONArray getRecords(String json, String listKey) {
        Object data = getData(json);
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        if (data instanceof JSONObject) {
            // optJSONArray gives null when listKey is missing or does not hold an array.
            return ((JSONObject) data).optJSONArray(listKey);
        }
        return null;
    }

    /**
     * 取单条记录：数据对象中key下的数组的第一个（或key下的对象），没有key时取数据对象本身
     */
    public static JSONObject getRecord(String json, String key) {
        Object data = getData(json);
        // When the data is an array, its first element is the record and key is not consulted;
        // with no object at index 0 the result is null.
        if (data instanceof JSONArray) {
            return ((JSONArray) data).optJSONObject(0);
        }
        if (!(data instanceof JSONObject)) {
            return null;
        }
        JSONObject obj = (JSONObject) data;
        // If the key is present but holds something other than an array or object, the result is
        // null rather than the whole object.
        if (obj.has(key)) {
            Object value = obj.opt(key);
            if (value instanceof JSONArray) {
                return ((JSONArray) value).optJSONObject(0);
            }
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            return null;
        }
        // Without the key, the data object itself is the record; for example, {"softwareId":"7"}
        // looked up under StartupBasicInfo returns that same object.
        return obj;
    }

    /** 文本值，没有或null时为"" */
    public static String getString(JSONObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        // Non-string values are turned into text, so 12 becomes "12" and true becomes "true".
        return String.valueOf(obj.opt(key));
    }

    /** "1"、"true"为真 */
    public static boolean getBoolean(JSONObject obj, String key) {
        String value = getString(obj, key);
        // Any other text, including "" and "yes", is false.
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    public static int getInt(JSONObject obj, String key) {
        try {
            // Parsing through double accepts decimals and truncates toward zero, so "3.9" gives 3.
            // Empty or non-numeric text gives 0, and out-of-range values clamp to the int limits.
            return (int) Double.parseDouble(getString(obj, key));
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLong(JSONObject obj, String key) {
        try {
            return (long) Double.parseDouble(getString(obj, key));
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getFloat(JSONObject obj, String key) {
        try {
            // Empty text also ends in the catch and gives 0.
            return Float.parseFloat(getString(obj, key));
        } catch (Exception e) {
            return 0;
        }
    }
}
