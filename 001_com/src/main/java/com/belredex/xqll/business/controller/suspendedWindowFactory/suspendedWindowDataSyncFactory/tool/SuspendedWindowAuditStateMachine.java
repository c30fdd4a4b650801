/*
 * Supplies the audit-task values for the shared floating-window sync machine: its progress step
 * flag and the messages sent on completion or failure.
 */
package com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool;

/**
 * 悬浮窗审核任务数据同步的状态机：任务管控和审核任务进度（AuditTaskProgressSync）两步；
 * 完成发SuspendedWindowAuditDataSyncCompleteMsg，失败发SuspendedWindowAuditDataSyncFailMsg
 */
public class SuspendedWindowAuditStateMachine extends SuspendedWindowDataSyncStateMachineBase {
    public static final String objKey = "SuspendedWindowAuditStateMachine";

    @Override
    protected String getProgressFlag() {
        // Must match the flag SuspendedWindowMainHandle passes for
        // AuditTaskProgressSyncCompleteMsg.
        return "AuditTaskProgressSync";
    }

    @Override
    protected String getCompleteMsg() {
        return "SuspendedWindowAuditDataSyncCompleteMsg";
    }

    @Override
    protected String getFailMsg() {
        return "SuspendedWindowAuditDataSyncFailMsg";
    }
}
