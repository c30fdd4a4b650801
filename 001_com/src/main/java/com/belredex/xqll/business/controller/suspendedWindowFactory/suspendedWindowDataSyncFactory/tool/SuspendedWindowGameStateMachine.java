/*
 * Supplies the three strings the shared data-sync state machine base needs for the game flow: the
 * progress step flag, and the message names sent when the steps complete and when they fail.
 */
package com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool;

/**
 * 悬浮窗游戏任务数据同步的状态机：任务管控和游戏任务进度（GameTaskProgressSync）两步；
 * 完成发SuspendedWindowGameDataSyncCompleteMsg，失败发SuspendedWindowGameDataSyncFailMsg
 */
public class SuspendedWindowGameStateMachine extends SuspendedWindowDataSyncStateMachineBase {
    public static final String objKey = "SuspendedWindowGameStateMachine";

    @Override
    protected String getProgressFlag() {
        return "GameTaskProgressSync";
    }

    @Override
    protected String getCompleteMsg() {
        return "SuspendedWindowGameDataSyncCompleteMsg";
    }

    @Override
    protected String getFailMsg() {
        return "SuspendedWindowGameDataSyncFailMsg";
    }
}
