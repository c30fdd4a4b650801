/*
 * Holds the details of one in-progress task as strings, as TaskPlayingVerificationTool reports it:
 * the keys for its stage, media, product, type, vendor and task, plus its name, icon URL, reward
 * and start time in seconds. Each field starts as an empty string and each setter turns null into
 * an empty string, so any value written only through the setters reads back as non-null.
 */
package com.belredex.xqll.business.tool;

/**
 * 用户进行中的任务的信息（TaskPlayingVerificationTool给出）
 */
public class TaskPlayInfo {
    /** 进行中的阶段KEY */
    protected String applyTaskStageObjectKey = "";
    /** 媒体key */
    protected String mediaKey = "";
    /** 产品id */
    protected String mediaProductId = "";
    /** 任务类型 */
    protected String objectTypeKey = "";
    /** 厂商key */
    protected String vendorKey = "";
    /** 任务key */
    protected String taskKey = "";
    /** 任务名称 */
    protected String taskName = "";
    /** 任务图标 */
    protected String taskIconOnlineUrl = "";
    /** 任务奖励 */
    protected String userRewardMoney = "";
    /** 开始时间（秒） */
    protected String applyTaskTime = "";

    /**
     * Returns the stage key that creat copies unchanged from the progress record, or "" when none
     * was set.
     */
    public String getApplyTaskStageObjectKey() {
        return applyTaskStageObjectKey;
    }

    /**
     * Null becomes "" here and in every setter below. creat in TaskPlayingVerificationTool passes
     * values straight from the progress records, so a missing value reads back as "" and never as
     * null.
     */
    public void setApplyTaskStageObjectKey(String applyTaskStageObjectKey) {
        this.applyTaskStageObjectKey = applyTaskStageObjectKey == null ? "" : applyTaskStageObjectKey;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey == null ? "" : mediaKey;
    }

    public String getMediaProductId() {
        return mediaProductId;
    }

    public void setMediaProductId(String mediaProductId) {
        this.mediaProductId = mediaProductId == null ? "" : mediaProductId;
    }

    public String getObjectTypeKey() {
        return objectTypeKey;
    }

    public void setObjectTypeKey(String objectTypeKey) {
        this.objectTypeKey = objectTypeKey == null ? "" : objectTypeKey;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey == null ? "" : vendorKey;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey == null ? "" : taskKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName == null ? "" : taskName;
    }

    public String getTaskIconOnlineUrl() {
        return taskIconOnlineUrl;
    }

    public void setTaskIconOnlineUrl(String taskIconOnlineUrl) {
        this.taskIconOnlineUrl = taskIconOnlineUrl == null ? "" : taskIconOnlineUrl;
    }

    /**
     * The reward is kept as the string TaskBase supplies. Nothing here parses it as a number, so
     * formatting is left to the caller.
     */
    public String getUserRewardMoney() {
        return userRewardMoney;
    }

    /**
     * When creat finds no task object, this setter is never called, and the reward stays "".
     */
    public void setUserRewardMoney(String userRewardMoney) {
        this.userRewardMoney = userRewardMoney == null ? "" : userRewardMoney;
    }

    public String getApplyTaskTime() {
        return applyTaskTime;
    }

    /**
     * The value is in seconds, as the field's own note says. creat copies it unchanged from the
     * progress record's apply time.
     */
    public void setApplyTaskTime(String applyTaskTime) {
        this.applyTaskTime = applyTaskTime == null ? "" : applyTaskTime;
    }

}
