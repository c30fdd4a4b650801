/*
 * Builds the mixed task list from the array under "allTypeTaskManage". It chooses AuditTaskInfo,
 * AppprogramTaskInfo or GameTaskInfo by each record's objTypeKey and skips records of any other
 * type.
 */
package com.belredex.xqll.business.model.general.allTypeTaskManage;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;

import org.json.JSONObject;

/**
 * 全部类型的任务配置（推荐、全部列表用），服务器数据{"allTypeTaskManage":[任务...]}，每条按objTypeKey建立对应类型的任务
 */
public class AllTypeTaskManage extends TaskManageBase {
    public static final String objKey = "allTypeTaskManage";

    @Override
    protected String getListKey() {
        return objKey;
    }

    @Override
    protected String getGainManageKey(TaskBase task) {
        // The same string as AllTypeGainTaskManage.objKey; every task, of any type, is checked
        // against that one list.
        return "AllTypeGainTaskManage";
    }

    @Override
    protected TaskBase creatTaskObj(JSONObject obj) {
        // optString yields "" when the key is missing, which falls through to the null branch.
        String objTypeKey = obj.optString("objTypeKey");
        TaskBase task;
        if (objTypeKey.equals("audit")) {
            task = new AuditTaskInfo();
        } else if (objTypeKey.equals("appprogram")) {
            task = new AppprogramTaskInfo();
        } else if (objTypeKey.equals("game")) {
            task = new GameTaskInfo();
        } else {
            return null;
        }
        // Uses the same classes as the gained list, so the objKeys get the same suffix and match
        // there.
        task.creatData(obj);
        return task;
    }
}
