/*
 * Reads one claimed task's detail under "GainTaskDetailInfo". The string overload clears all five
 * fields. The JSONObject overload then copies the vendor key, type key, task key, gain time and
 * state as raw strings.
 */
package com.belredex.xqll.business.model.gainTaskDataManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 一个已领取任务的详情
 */
public class GainTaskDetailInfo extends BusinessModelBase {
    public static final String objKey = "GainTaskDetailInfo";
    protected String vendorKey = "";
    protected String objectTypeKey = "";
    protected String taskKey = "";
    protected String gainTime = "";
    protected String state = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        vendorKey = ModelJsonTool.getString(obj, "vendorKey");
        // The JSON key here is "objectTypeKey", not the "objTypeKey" read by the task managers.
        objectTypeKey = ModelJsonTool.getString(obj, "objectTypeKey");
        taskKey = ModelJsonTool.getString(obj, "taskKey");
        // Time and state are kept as sent; no date or state conversion is done.
        gainTime = ModelJsonTool.getString(obj, "gainTime");
        state = ModelJsonTool.getString(obj, "state");
    }

    @Override
    public void jsonToObj(String json) {
        // Clearing first means a failed lookup gives empty fields, not the previous task's values.
        vendorKey = objectTypeKey = taskKey = gainTime = state = "";
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public String getObjectTypeKey() {
        return objectTypeKey;
    }

    public void setObjectTypeKey(String objectTypeKey) {
        this.objectTypeKey = objectTypeKey;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getGainTime() {
        return gainTime;
    }

    public void setGainTime(String gainTime) {
        this.gainTime = gainTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
