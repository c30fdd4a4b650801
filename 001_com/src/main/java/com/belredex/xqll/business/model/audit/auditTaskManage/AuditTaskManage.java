/*
 * Loads the audit task configuration under "VendorPublishManage" and turns each audit-typed entry
 * into an AuditTaskInfo. Every task names "AuditGainTaskManage" as its claimed-task model, and
 * AuditGainTaskManage marks the matching tasks here as gained.
 */
package com.belredex.xqll.business.model.audit.auditTaskManage;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;

import org.json.JSONObject;

/**
 * 审核任务配置（注册KEY "VendorPublishManage"），服务器数据{"VendorPublishManage":[任务...]}
 */
public class AuditTaskManage extends TaskManageBase {
    public static final String objKey = "VendorPublishManage";

    @Override
    protected String getListKey() {
        return objKey;
    }

    @Override
    protected String getGainManageKey(TaskBase task) {
        return "AuditGainTaskManage";
    }

    @Override
    protected TaskBase creatTaskObj(JSONObject obj) {
        try {
            // Untyped entries are taken as audit tasks; an exception from put drops the entry.
            if (!obj.has("objTypeKey") || obj.optString("objTypeKey").isEmpty()) {
                obj.put("objTypeKey", "audit");
            }
        } catch (Exception e) {
            return null;
        }
        // Non-audit entries return null.
        if (!obj.optString("objTypeKey").equals("audit")) {
            return null;
        }
        AuditTaskInfo task = new AuditTaskInfo();
        task.creatData(obj);
        return task;
    }
}
