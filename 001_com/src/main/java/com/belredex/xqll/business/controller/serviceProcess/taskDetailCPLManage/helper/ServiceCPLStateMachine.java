/*
 * Tracks the three steps of a CPL task detail in the service process and reduces their results to
 * one outcome message. Each step reports through setResult, which records success or failure and
 * then checks the whole machine.
 */
package com.belredex.xqll.business.controller.serviceProcess.taskDetailCPLManage.helper;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 服务进程CPL任务详情的状态机：任务详情同步、卡信息同步、CPL检测。
 * 全部步骤完成时发ServiceCPLStateMachineResultHandle，有步骤失败时发ServiceCPLStateMachineFailHandle（发送者ServiceCPLStateMachine），各只发一次，initAllStatus后重来
 */
public class ServiceCPLStateMachine extends StateMachineBase {
    public static final String objKey = "TSMServiceAppprogramCplStateMachine";

    public static final String FLAG_TASK_DETAIL_DATA_SYNC = "TaskDetailDataSync";
    public static final String FLAG_CARD_INFO_SYNC = "CardInfoSync";
    public static final String FLAG_CPL_DETECTION = "CplDetection";

    @Override
    protected void register() {
        // These literals equal the FLAG_ constants above; setResult callers must pass the same
        // strings for a step to be matched.
        add("TaskDetailDataSync");
        add("CardInfoSync");
        add("CplDetection");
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
        // Completion is checked first, so when getState is true the complete message wins; the
        // failure message goes out only when getState is false and isComplete is true.
        if (getState()) {
            sendCompleteMsg();
        } else if (isComplete()) {
            sendFailedMsg();
        }
    }

    @Override
    public void sendCompleteMsg() {
        // isSendComplete is shared with sendFailedMsg, so once either message is sent neither
        // sends again.
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        Factoray.getInstance().getMsgObject().sendMessage("ServiceCPLStateMachineResultHandle", "ServiceCPLStateMachine", "", "");
    }

    @Override
    public void sendFailedMsg() {
        if (isSendComplete) {
            return;
        }
        isSendComplete = true;
        Factoray.getInstance().getMsgObject().sendMessage("ServiceCPLStateMachineFailHandle", "ServiceCPLStateMachine", "", "");
    }
}
