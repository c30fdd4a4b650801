/*
 * Supplies the app-task values for the shared floating-window sync machine: its progress step flag
 * and the messages sent on completion or failure.
 */
package com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool;

/**
 * 悬浮窗应用任务数据同步的状态机：任务管控和应用任务进度（AppTaskProgressSync）两步；
 * 完成发SuspendedWindowAppDataSyncCompleteMsg，失败发SuspendedWindowAppDataSyncFailMsg
 */
public class SuspendedWindowAppStateMachine extends SuspendedWindowDataSyncStateMachineBase {
    public static final String objKey = "SuspendedWindowAppStateMachine";

    @Override
    protected String getProgressFlag() {
        // Must match the flag SuspendedWindowMainHandle passes for AppTaskProgressSyncCompleteMsg.
        return "AppTaskProgressSync";
    }

    @Override
    protected String getCompleteMsg() {
        return "SuspendedWindowAppDataSyncCompleteMsg";
    }

    @Override
    protected String getFailMsg() {
        return "SuspendedWindowAppDataSyncFailMsg";
    }
}
