/*
 * Shared base for a user's per-task records, namely replay stages and in-progress tasks.
 * keysFromJson reads the task and media keys. getTaskObjKey rebuilds the task's objKey from the
 * vendor, type and task keys plus the subclass's taskInfoKey, and AllTaskExecuteManage looks up
 * that rebuilt key in the task configurations.
 */
package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import org.json.JSONObject;

/**
 * 用户的一条任务记录（重玩记录、进行中的任务）共有的任务和媒体KEY
 */
public abstract class TaskRecordBase extends BusinessModelBase {
    /**
     * These three keys feed getTaskObjKey; the type key may be filled in by a list manager when
     * the server omits it.
     */
    protected String vendorKey = "";
    protected String objectTypeKey = "";
    protected String taskKey = "";
    protected String mediaKey = "";
    /**
     * The JSON keys read for these fields end in "Id": mediaProductId, mediaUserId and deviceId.
     */
    protected String mediaProductId = "";
    protected String mediaUserId = "";
    protected String deviceId = "";

    /** 该类型任务信息的类KEY（任务objKey的最后一段） */
    protected abstract String taskInfoKey();

    /** 读服务器记录里的任务和媒体KEY */
    protected void keysFromJson(JSONObject obj) {
        // Overwrites all seven fields; TaskStageBase and UserProgressTaskBase call this first and
        // then read their own parts.
        vendorKey = ModelJsonTool.getString(obj, "vendorKey");
        objectTypeKey = ModelJsonTool.getString(obj, "objectTypeKey");
        taskKey = ModelJsonTool.getString(obj, "taskKey");
        mediaKey = ModelJsonTool.getString(obj, "mediaKey");
        mediaProductId = ModelJsonTool.getString(obj, "mediaProductId");
        mediaUserId = ModelJsonTool.getString(obj, "mediaUserId");
        deviceId = ModelJsonTool.getString(obj, "deviceId");
    }

    /** 对应任务的objKey */
    public String getTaskObjKey() {
        // Example for a game record: TaskBase.creatObjKey(type, vendor, task, "GameTaskInfo"), the
        // same arguments RePlayManageBase uses when it builds the stage key.
        return TaskBase.creatObjKey(objectTypeKey, vendorKey, taskKey, taskInfoKey());
    }

    public String getVendorKey() {
        return vendorKey;
    }

    /**
     * These setters let callers such as UserProgressTaskManageBase fill in missing keys after
     * parsing.
     */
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

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public String getMediaProductId() {
        return mediaProductId;
    }

    public void setMediaProductId(String mediaProductId) {
        this.mediaProductId = mediaProductId;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
