/*
 * Task list model for tasks the user has taken, read from the AppprogramGainTaskConfigManage key.
 * Each record becomes an AppprogramTaskInfo flagged as taken. The task with the same objKey in the
 * AppprogramTaskManage model is flagged too, but only if that model is registered and already
 * holds the task, so it must be filled before this one for the flag to carry over.
 */
package com.belredex.xqll.business.model.appprogram.appprogramTaskManage;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;

import org.json.JSONObject;

/**
 * 用户已领取的应用任务，服务器数据{"AppprogramGainTaskConfigManage":[任务...]}；读入时把应用任务配置里的同一任务记为已领取
 */
public class AppprogramGainTaskManage extends TaskManageBase {
    public static final String objKey = "AppprogramGainTaskConfigManage";

    @Override
    protected String getListKey() {
        return objKey;
    }

    @Override
    protected TaskBase creatTaskObj(JSONObject obj) {
        try {
            // A missing or empty objTypeKey is written into obj as "appprogram"; if put fails, the
            // record is dropped with null.
            if (!obj.has("objTypeKey") || obj.optString("objTypeKey").isEmpty()) {
                obj.put("objTypeKey", "appprogram");
            }
        } catch (Exception e) {
            return null;
        }
        // Records of another type are rejected with null.
        if (!obj.optString("objTypeKey").equals("appprogram")) {
            return null;
        }
        AppprogramTaskInfo task = new AppprogramTaskInfo();
        task.creatData(obj);
        task.setGainTask(true);
        // 任务配置里的同一任务也记为已领取
        Object taskManage = com.belredex.xqll.frame.base.Factoray.getInstance().getModel("AppprogramTaskManage");
        // The lookup uses the new task's objKey; a model of another type, or an unknown key,
        // leaves nothing to flag.
        TaskBase configTask = taskManage instanceof TaskManageBase ? ((TaskManageBase) taskManage).getTaskObj(task.getObjKey()) : null;
        if (configTask != null) {
            configTask.setGainTask(true);
        }
        return task;
    }
}
