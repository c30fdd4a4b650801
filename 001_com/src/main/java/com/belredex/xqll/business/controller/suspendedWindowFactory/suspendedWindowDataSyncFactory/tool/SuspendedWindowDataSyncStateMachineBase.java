/*
 * Base for the per-type floating-window sync machines. register adds the shared task-control step
 * and the subclass's progress step, and setResult records each result and then checks the machine.
 * The two senders emit the subclass's messages under one sender id. Subclasses supply only the
 * flag and the message names.
 */
package com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 悬浮窗数据同步状态机的基类：两步同步（任务管控、该类型的任务进度）都完成时发完成消息，
 * 有一步失败且没有等待中的步骤时发失败消息（发送者SuspendedWindowDataSyncId），各只发一次，initAllStatus后重来
 */
public abstract class SuspendedWindowDataSyncStateMachineBase extends StateMachineBase {
    public static final String SENDER = "SuspendedWindowDataSyncId";
    public static final String FLAG_TASK_CONTROL_SYNC = "TaskControlSync";

    /**
     * 该类型任务进度同步的步骤标记
     */
    protected abstract String getProgressFlag();

    protected abstract String getCompleteMsg();

    protected abstract String getFailMsg();

    @Override
    protected void register() {
        add(FLAG_TASK_CONTROL_SYNC);
        // getProgressFlag is called here, so its value has to be available whenever register runs.
        add(getProgressFlag());
    }

    protected void add(String flag) {
        StateMachineRecords records = new StateMachineRecords();
        records.setFlag(flag);
        stateMachineRecordsObjList.add(records);
    }

    public void setResult(String flag, boolean isSuc) {
        if (isSuc) {
            setFalgComplete(flag);
        } else {
            setFlagFailed(flag);
        }
        // Completion is checked first; the failure message is sent only when getState is false and
        // isComplete is true.
        if (getState()) {
            sendCompleteMsg();
        } else if (isComplete()) {
            sendFailedMsg();
        }
    }

    @Override
    public void sendCompleteMsg() {
        // Shared with sendFailedMsg, so only the first outcome message is sent.
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        Factoray.getInstance().getMsgObject().sendMessage(getCompleteMsg(), SENDER, "", "");
    }

    @Override
    public void sendFailedMsg() {
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        Factoray.getInstance().getMsgObject().sendMessage(getFailMsg(), SENDER, "", "");
    }
}
