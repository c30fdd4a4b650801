/*
 * Task config model for app tasks, read from the AppprogramTaskManage key. Records become
 * AppprogramTaskInfo objects, and the taken-tasks model key for every task is
 * AppprogramGainTaskConfigManage.
 */
package com.belredex.xqll.business.model.appprogram.appprogramTaskManage;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;

import org.json.JSONObject;

/**
 * 应用任务配置，服务器数据{"AppprogramTaskManage":[任务...]}
 */
public class AppprogramTaskManage extends TaskManageBase {
    public static final String objKey = "AppprogramTaskManage";

    @Override
    protected String getListKey() {
        return objKey;
    }

    @Override
    protected String getGainManageKey(TaskBase task) {
        // The same key is returned for every task, whatever its content.
        return "AppprogramGainTaskConfigManage";
    }

    @Override
    protected TaskBase creatTaskObj(JSONObject obj) {
        try {
            // Records without a type default to "appprogram", and any other type is rejected with
            // null below, as in AppprogramGainTaskManage.
            if (!obj.has("objTypeKey") || obj.optString("objTypeKey").isEmpty()) {
                obj.put("objTypeKey", "appprogram");
            }
        } catch (Exception e) {
            return null;
        }
        if (!obj.optString("objTypeKey").equals("appprogram")) {
            return null;
        }
        AppprogramTaskInfo task = new AppprogramTaskInfo();
        task.creatData(obj);
        return task;
    }
}
