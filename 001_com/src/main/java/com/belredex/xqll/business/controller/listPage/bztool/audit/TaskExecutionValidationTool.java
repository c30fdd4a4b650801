/*
 * Narrows the inherited execution checks of TaskExecutionValidationBase to AuditTaskInfo
 * arguments. Each call passes straight to getExecutionState or isLoseEfficacy, and the result is
 * returned unchanged.
 */
package com.belredex.xqll.business.controller.listPage.bztool.audit;

import com.belredex.xqll.business.controller.listPage.bztool.TaskExecutionValidationBase;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;

/**
 * 审核任务的执行校验（见TaskExecutionValidationBase）
 */
public class TaskExecutionValidationTool extends TaskExecutionValidationBase {

    /**
     * 1本任务进行中，-1本任务已超时，-2其他任务进行中，0没有进行中的任务
     */
    public int getTaskExecutionState(AuditTaskInfo taskInfo) {
        // Unlike the game variant, no extra check is made on the result here.
        return getExecutionState(taskInfo);
    }

    /**
     * 任务是否已失效（下架或过期）
     */
    public boolean isTaskLoseEfficacy(AuditTaskInfo taskInfo) {
        return isLoseEfficacy(taskInfo);
    }
}
