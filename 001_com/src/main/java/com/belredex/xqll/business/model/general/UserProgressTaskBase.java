package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import org.json.JSONObject;

/**
 * 用户进行中的任务（一条），审核、应用、游戏任务共用
 */
public abstract class UserProgressTaskBase extends BusinessModelBase {
    protected String vendorKey = "";
    protected String objectTypeKey = "";
    protected String taskKey = "";
    protected String mediaKey = "";
    protected String mediaProductId = "";
    protected String mediaUserId = "";
    protected String deviceId = "";
    protected String applyTaskTime = "";  // 开始任务的时间（秒）
    protected String state = "";  // "1"进行中
    protected String applyTaskStageObjectKey = "";  // 开始时执行的阶段KEY
    protected long tiYanTime = 0;  // 开始时已体验的时长（毫秒）

    /** 该类型任务信息的类KEY（任务objKey的最后一段） */
    protected abstract String taskInfoKey();

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        vendorKey = ModelJsonTool.getString(obj, "vendorKey");
        objectTypeKey = ModelJsonTool.getString(obj, "objectTypeKey");
        taskKey = ModelJsonTool.getString(obj, "taskKey");
        mediaKey = ModelJsonTool.getString(obj, "mediaKey");
        mediaProductId = ModelJsonTool.getString(obj, "mediaProductId");
        mediaUserId = ModelJsonTool.getString(obj, "mediaUserId");
        deviceId = ModelJsonTool.getString(obj, "deviceId");
        applyTaskTime = ModelJsonTool.getString(obj, "applyTaskTime");
        state = ModelJsonTool.getString(obj, "state");
        applyTaskStageObjectKey = ModelJsonTool.getString(obj, "applyTaskStageObjectKey");
        tiYanTime = ModelJsonTool.getLong(obj, "tiYanTime");
    }

    /** 对应任务的objKey */
    public String getTaskObjKey() {
        return TaskBase.creatObjKey(objectTypeKey, vendorKey, taskKey, taskInfoKey());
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

    public String getApplyTaskTime() {
        return applyTaskTime;
    }

    public void setApplyTaskTime(String applyTaskTime) {
        this.applyTaskTime = applyTaskTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getApplyTaskStageObjectKey() {
        return applyTaskStageObjectKey;
    }

    public void setApplyTaskStageObjectKey(String applyTaskStageObjectKey) {
        this.applyTaskStageObjectKey = applyTaskStageObjectKey;
    }

    public long getTiYanTime() {
        return tiYanTime;
    }

    public void setTiYanTime(long tiYanTime) {
        this.tiYanTime = tiYanTime;
    }

}
