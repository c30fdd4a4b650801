/*
 * Builds the user's gained tasks, choosing the task subclass from each record's objTypeKey. Each
 * task built is itself marked gained. The same objKey is also marked gained in the matching
 * per-type config model and in AllTypeTaskManage, if those already hold it. AllTypeTaskManage does
 * the reverse check when it loads later, so either download order ends with the flags set.
 */
package com.belredex.xqll.business.model.general.allTypeTaskManage;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;
import com.belredex.xqll.frame.base.Factoray;

import org.json.JSONObject;

/**
 * 用户已领取的各类型任务，服务器数据{"AllTypeGainTaskManage":[任务...]}；读入时把对应类型任务配置里的同一任务记为已领取
 */
public class AllTypeGainTaskManage extends TaskManageBase {
    public static final String objKey = "AllTypeGainTaskManage";

    @Override
    protected String getListKey() {
        return objKey;
    }

    @Override
    protected TaskBase creatTaskObj(JSONObject obj) {
        // org.json's optString gives "" for a missing key, so such records, like those of unknown
        // types, return null and are skipped.
        String objTypeKey = obj.optString("objTypeKey");
        TaskBase task;
        String configKey;
        if (objTypeKey.equals("audit")) {
            task = new AuditTaskInfo();
            // Registry key of the per-type config whose matching task is marked below.
            configKey = "VendorPublishManage";
        } else if (objTypeKey.equals("appprogram")) {
            task = new AppprogramTaskInfo();
            configKey = "AppprogramTaskManage";
        } else if (objTypeKey.equals("game")) {
            task = new GameTaskInfo();
            configKey = "GameTaskConfigManage";
        } else {
            return null;
        }
        task.creatData(obj);
        // Set after creatData, which reads isGainTask from the record, so every task here counts
        // as gained whatever the record says.
        task.setGainTask(true);
        Object configManage = Factoray.getInstance().getModel(configKey);
        // A missing model, or one that is not a TaskManageBase, gives null and nothing is marked.
        TaskBase configTask = configManage instanceof TaskManageBase ? ((TaskManageBase) configManage).getTaskObj(task.getObjKey()) : null;
        if (configTask != null) {
            configTask.setGainTask(true);
        }
        // 全部类型列表先于已领取列表下载时，那里的同一任务也记为已领取
        TaskBase allTypeTask = ((AllTypeTaskManage) Factoray.getInstance().getModel(AllTypeTaskManage.objKey)).getTaskObj(task.getObjKey());
        if (allTypeTask != null) {
            allTypeTask.setGainTask(true);
        }
        return task;
    }
}
