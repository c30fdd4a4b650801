/*
 * Tells the shared in-progress task base to read task details from the "TaskBase" key.
 */
package com.belredex.xqll.business.model.audit.userProgressTask;

import com.belredex.xqll.business.model.general.UserProgressTaskBase;

/**
 * 用户进行中的任务（一条）
 */
public class UserProgressAuditTask extends UserProgressTaskBase {
    @Override
    protected String taskInfoKey() {
        return "TaskBase";
    }
}
