/*
 * Tracks the two setup steps of the floating window in the service process, UI description loading
 * and open-info loading, and reduces their results to one outcome message. Each step reports
 * through setResult, which records the result and then checks the whole machine.
 */
package com.belredex.xqll.business.controller.suspendedWindowFactory.subProcess.component;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 服务进程里悬浮窗初始化的状态机：读入界面描述、读入打开信息。
 * 全部步骤完成时发SuspendedWindowInitStateMachineSucMsg，有步骤失败时发SuspendedWindowInitStateMachineFailMsg（发送者SuspendedWindowInitId），各只发一次，initAllStatus后重来
 */
public class SuspendedWindowInitStateMachine extends StateMachineBase {
    public static final String objKey = "SuspendedWindowInitStateMachine";

    public static final String FLAG_UI_CONFIG_LOAD = "UiConfigLoad";
    public static final String FLAG_BASIS_INFO_LOAD = "BasisInfoLoad";

    @Override
    protected void register() {
        // Same strings as the FLAG_ constants; setResult must be called with one of them.
        add("UiConfigLoad");
        add("BasisInfoLoad");
    }

    protected void add(String flag) {
        StateMachineRecords records = new StateMachineRecords();
        records.setFlag(flag);
        stateMachineRecordsObjList.add(records);
    }

    /**
     * 设置步骤结果后检查：全部完成发完成消息，没有等待中的步骤且有失败时发失败消息
     */
    public void setResult(String flag, boolean isSuc) {
        if (isSuc) {
            setFalgComplete(flag);
        } else {
            setFlagFailed(flag);
        }
        // Completion is checked first; the failure message goes out only when getState is false
        // but isComplete is true, so a failure while a step is still pending sends nothing yet.
        if (getState()) {
            sendCompleteMsg();
        } else if (isComplete()) {
            sendFailedMsg();
        }
    }

    @Override
    public void sendCompleteMsg() {
        // The guard is shared with sendFailedMsg, so only the first outcome is sent.
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        Factoray.getInstance().getMsgObject().sendMessage("SuspendedWindowInitStateMachineSucMsg", "SuspendedWindowInitId", "", "");
    }

    @Override
    public void sendFailedMsg() {
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        Factoray.getInstance().getMsgObject().sendMessage("SuspendedWindowInitStateMachineFailMsg", "SuspendedWindowInitId", "", "");
    }
}
