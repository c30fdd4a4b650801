/*
 * Specializes the shared in-progress task list for audit tasks. It supplies the
 * "UserProgressTaskManage" record key, the "audit" type key and a factory for
 * UserProgressAuditTask objects.
 */
package com.belredex.xqll.business.model.audit.userProgressTask;

import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;

/**
 * 用户进行中的审核任务（注册KEY "UserProgressTaskManage"）
 */
public class UserProgressAuditTaskManage extends UserProgressTaskManageBase<UserProgressAuditTask> {
    public static final String objKey = "UserProgressTaskManage";

    @Override
    protected String recordKey() {
        return objKey;
    }

    @Override
    protected String typeKey() {
        return "audit";
    }

    @Override
    protected UserProgressAuditTask newTask() {
        return new UserProgressAuditTask();
    }
}
