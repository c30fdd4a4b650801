/*
 * One in-progress task of any task type. jsonToObj reads the shared task and media keys through
 * keysFromJson, then the start time, the state, the starting stage key and the experienced
 * duration.
 */
package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import org.json.JSONObject;

/**
 * 用户进行中的任务（一条），审核、应用、游戏任务共用
 */
public abstract class UserProgressTaskBase extends TaskRecordBase {
    protected String applyTaskTime = "";  // 开始任务的时间（秒）
    protected String state = "";  // "1"进行中
    protected String applyTaskStageObjectKey = "";  // 开始时执行的阶段KEY
    protected long tiYanTime = 0;  // 开始时已体验的时长（毫秒）

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null object leaves all fields unchanged.
        if (obj == null) {
            return;
        }
        keysFromJson(obj);
        applyTaskTime = ModelJsonTool.getString(obj, "applyTaskTime");
        state = ModelJsonTool.getString(obj, "state");
        applyTaskStageObjectKey = ModelJsonTool.getString(obj, "applyTaskStageObjectKey");
        // tiYanTime is read as a long, while the other progress fields stay strings.
        tiYanTime = ModelJsonTool.getLong(obj, "tiYanTime");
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
