/*
 * Shared order model for audit, app and game tasks. jsonToObj(JSONObject) copies each field from
 * its same-named JSON key, except that newAward comes from isNewAward, and readOrderKey sets
 * objKey from orderKey, falling back to objKey. The string overload finds the record under the
 * subclass's recordKey and runs both steps. Callers that parse nested orders, such as
 * TaskStageBase and GameAwardResultInfo, must call readOrderKey themselves, because
 * jsonToObj(JSONObject) leaves objKey untouched.
 */
package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 一条订单（阶段完成记录），审核、应用、游戏任务共用；各类型的子类给出服务器数据里的记录KEY。
 * 以该KEY注册的实例是完成任务时服务器返回的订单；重玩数据里的订单由各类型的TaskStage创建，objKey为服务器的orderKey
 */
public abstract class OrderInfoBase extends BusinessModelBase {
    /**
     * Vendor, type and task keys identify the order's task; when an order leaves them empty,
     * TaskStageBase fills them from the enclosing replay record.
     */
    protected String vendorKey = "";
    protected String objectTypeKey = "";
    protected String taskKey = "";
    protected String stageObjectKey = "";  // 阶段对象KEY（阶段的objKey）
    protected String taskName = "";
    protected String stageName = "";
    protected String orderStartTime = "";
    protected String orderEndTime = "";
    protected String auditTime = "";
    protected String orderStatus = "";
    protected String mediaKey = "";
    protected String mediaProductID = "";
    protected String mediaUserID = "";
    protected String deviceID = "";
    protected String mediaAdditionalInfo = "";
    /**
     * Read from the JSON key "isNewAward", not "newAward".
     */
    protected boolean newAward = false;
    /**
     * Award tier key; GameAwardResultInfo fills it from the tier when the order omits it.
     */
    protected String stairTypeKey = "";
    protected String vendorUserID = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null object leaves every field as it was.
        if (obj == null) {
            return;
        }
        // Every field below is overwritten, including those absent from the JSON, with whatever
        // ModelJsonTool returns for a missing key.
        vendorKey = ModelJsonTool.getString(obj, "vendorKey");
        objectTypeKey = ModelJsonTool.getString(obj, "objectTypeKey");
        taskKey = ModelJsonTool.getString(obj, "taskKey");
        stageObjectKey = ModelJsonTool.getString(obj, "stageObjectKey");
        taskName = ModelJsonTool.getString(obj, "taskName");
        stageName = ModelJsonTool.getString(obj, "stageName");
        orderStartTime = ModelJsonTool.getString(obj, "orderStartTime");
        orderEndTime = ModelJsonTool.getString(obj, "orderEndTime");
        auditTime = ModelJsonTool.getString(obj, "auditTime");
        orderStatus = ModelJsonTool.getString(obj, "orderStatus");
        mediaKey = ModelJsonTool.getString(obj, "mediaKey");
        mediaProductID = ModelJsonTool.getString(obj, "mediaProductID");
        mediaUserID = ModelJsonTool.getString(obj, "mediaUserID");
        deviceID = ModelJsonTool.getString(obj, "deviceID");
        mediaAdditionalInfo = ModelJsonTool.getString(obj, "mediaAdditionalInfo");
        newAward = ModelJsonTool.getBoolean(obj, "isNewAward");
        stairTypeKey = ModelJsonTool.getString(obj, "stairTypeKey");
        vendorUserID = ModelJsonTool.getString(obj, "vendorUserID");
    }

    /**
     * 订单KEY：服务器给的orderKey（任务完成回调里的orderKey、快捷开始任务用的就是它）
     */
    public void readOrderKey(JSONObject obj) {
        // Example: {"orderKey":"K1","objKey":"X"} gives objKey K1, while {"objKey":"X"} gives X.
        String orderKey = ModelJsonTool.getString(obj, "orderKey");
        if (orderKey.isEmpty()) {
            orderKey = ModelJsonTool.getString(obj, "objKey");
        }
        setObjKey(orderKey);
    }

    /**
     * 服务器数据里该类型订单的记录KEY
     */
    protected abstract String recordKey();

    @Override
    public void jsonToObj(String json) {
        // A missing record passes null on, which jsonToObj(JSONObject) ignores; readOrderKey runs
        // only when the record exists.
        JSONObject obj = ModelJsonTool.getRecord(json, recordKey());
        jsonToObj(obj);
        if (obj != null) {
            readOrderKey(obj);
        }
    }

    /**
     * The accessors below are plain field access; the setters are how TaskStageBase and
     * GameAwardResultInfo copy parent keys into orders after parsing.
     */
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

    public String getStageObjectKey() {
        return stageObjectKey;
    }

    public void setStageObjectKey(String stageObjectKey) {
        this.stageObjectKey = stageObjectKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public String getMediaProductID() {
        return mediaProductID;
    }

    public void setMediaProductID(String mediaProductID) {
        this.mediaProductID = mediaProductID;
    }

    public String getMediaUserID() {
        return mediaUserID;
    }

    public void setMediaUserID(String mediaUserID) {
        this.mediaUserID = mediaUserID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getMediaAdditionalInfo() {
        return mediaAdditionalInfo;
    }

    public void setMediaAdditionalInfo(String mediaAdditionalInfo) {
        this.mediaAdditionalInfo = mediaAdditionalInfo;
    }

    public boolean isNewAward() {
        return newAward;
    }

    public void setNewAward(boolean newAward) {
        this.newAward = newAward;
    }

    public String getStairTypeKey() {
        return stairTypeKey;
    }

    public void setStairTypeKey(String stairTypeKey) {
        this.stairTypeKey = stairTypeKey;
    }

    public String getVendorUserID() {
        return vendorUserID;
    }

    public void setVendorUserID(String vendorUserID) {
        this.vendorUserID = vendorUserID;
    }

}
