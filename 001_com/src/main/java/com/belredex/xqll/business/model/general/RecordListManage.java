/*
 * Generic list model. It reads the array under listKey and turns each object entry into a map from
 * its keys to ModelJsonTool string values, so callers read fields by name without a typed class.
 */
package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 记录列表模型：服务器数据{"<模型KEY>":[{...}]}的每条记录按键存成文本。
 * 数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public class RecordListManage extends BusinessModelBase {
    protected ArrayList<HashMap<String, String>> recordList = new ArrayList<HashMap<String, String>>();
    protected boolean loadSuc = false;
    /**
     * Fixed at construction; subclasses such as GameLabelManage pass their objKey here.
     */
    protected final String listKey;

    public RecordListManage(String listKey) {
        this.listKey = listKey;
    }

    @Override
    public void jsonToObj(String json) {
        recordList.clear();
        loadSuc = false;
        JSONArray list = ModelJsonTool.getRecords(json, listKey);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            // Non-object entries are skipped, so an index in recordList can differ from the same
            // entry's index in the JSON array.
            JSONObject obj = list.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            HashMap<String, String> record = new HashMap<String, String>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                record.put(key, ModelJsonTool.getString(obj, key));
            }
            recordList.add(record);
        }
        // True whenever the array was found, even if it was empty or every entry was skipped.
        loadSuc = true;
    }

    public ArrayList<HashMap<String, String>> getRecordList() {
        return recordList;
    }

    /** 第index条记录的key值，没有时"" */
    public String getValue(int index, String key) {
        // Example: with 2 records, getValue(2, "name") returns "" instead of throwing.
        if (index < 0 || index >= recordList.size()) {
            return "";
        }
        String value = recordList.get(index).get(key);
        return value == null ? "" : value;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
