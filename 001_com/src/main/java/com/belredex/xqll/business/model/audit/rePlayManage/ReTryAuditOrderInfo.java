package com.belredex.xqll.business.model.audit.rePlayManage;

/**
 * 重新提交审核的订单（服务器返回的一条订单）
 */
public class ReTryAuditOrderInfo extends AuditOrderInfo {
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
    protected boolean newAward = false;
    protected String stairTypeKey = "";
    protected String vendorUserID = "";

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
