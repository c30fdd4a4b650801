/*
 * Carries the data the main process needs to open the floating window as JSON: jsonToObj reads it,
 * toJson writes the same four keys back, and isCpl picks the billing mode from billingType.
 * Parsing and setters replace null with a default ("" for strings, "0" for billingType, an empty
 * object for infoData), so the getters do not return null.
 */
package com.belredex.xqll.business.controller.serviceProcess.floatWindwManage.helper.model;

import com.belredex.xqll.business.model.BusinessModelBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开悬浮窗的基础信息（由主进程以JSON传给服务进程）：任务KEY、任务类型（audit、appprogram、game）、
 * 计费类型（"0"为CPA，其它为CPL）和信息页的数据
 */
public class OpenFloatWindowBasisInfo extends BusinessModelBase {
    public static final String objKey = "OpenFloatWindowBasisInfo";

    protected String taskObjKey = "";
    protected String taskType = "";
    protected String billingType = "0";
    protected JSONObject infoData = new JSONObject();

    @Override
    public void jsonToObj(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // optString yields "" for a missing key, so an absent taskObjKey or taskType becomes
            // "".
            taskObjKey = obj.optString("taskObjKey");
            taskType = obj.optString("taskType");
            billingType = obj.optString("billingType", "0");
            JSONObject data = obj.optJSONObject("infoData");
            // infoData may be absent or not an object; either way an empty JSONObject is kept so
            // callers can read it without a null check.
            infoData = data == null ? new JSONObject() : data;
        } catch (JSONException e) {
            // On JSON that cannot be parsed, the key, type and info data fall back to empty
            // defaults.
            taskObjKey = "";
            taskType = "";
            infoData = new JSONObject();
        }
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("taskObjKey", taskObjKey);
            obj.put("taskType", taskType);
            obj.put("billingType", billingType);
            obj.put("infoData", infoData);
        } catch (JSONException e) {
            // 不会发生
        }
        return obj.toString();
    }

    /**
     * Anything other than exactly "0" counts as CPL: "2" or "" give true, "0" gives false.
     */
    public boolean isCpl() {
        return !"0".equals(billingType);
    }

    public String getTaskObjKey() {
        return taskObjKey;
    }

    public void setTaskObjKey(String taskObjKey) {
        this.taskObjKey = taskObjKey == null ? "" : taskObjKey;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType == null ? "" : taskType;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType == null ? "0" : billingType;
    }

    public JSONObject getInfoData() {
        return infoData;
    }

    public void setInfoData(JSONObject infoData) {
        this.infoData = infoData == null ? new JSONObject() : infoData;
    }
}
