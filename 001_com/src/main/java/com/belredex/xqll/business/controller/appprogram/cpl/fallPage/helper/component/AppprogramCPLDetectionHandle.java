/*
 * Runs the detection step of the app CPL state machine. When the open task has this handle's type
 * key, the page's start message stores the task key and starts detection. The later completion
 * message whose sender is that key marks the step complete and, when getState returns true, sends
 * the complete message. No path here sets the step to failed.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.AppprogramCPLStateMachine;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用CPL状态机的检测步骤：AppprogramCplTaskDetectionMsg开始任务检测，检测完成（TaskDetectionCompleteMsg，
 * 发送者为任务objKey）即置完成；检测结果（不可做时的原因）由底部按钮读取，不算状态机失败。
 * 游戏CPL的GameCPLDetectionHandle是它的子类，换成游戏的类型键、消息和状态机
 */
public class AppprogramCPLDetectionHandle extends ComponentBase {
    protected String flag = AppprogramCPLStateMachine.Flags.AppprogramCPLDetectionHandle;
    /**
     * Empty until a start message is accepted. The completion check requires it to be non-empty,
     * so completion messages that arrive earlier are ignored.
     */
    protected String taskObjKey = "";
    protected String typeKey = "appprogram";
    protected String pageMsgId = "AppprogramCplPageId";
    protected String startMsgKey = "AppprogramCplTaskDetectionMsg";

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals(pageMsgId) && msgKey.equals(startMsgKey)) {
            TaskBase taskBase = getTaskBase();
            // A task of another type leaves the message to other components and keeps taskObjKey
            // unchanged.
            if (taskBase == null || !taskBase.getObjTypeKey().equals(typeKey)) {
                return false;
            }
            // The key is stored before detection starts, so a completion sent during
            // startDetection already matches.
            taskObjKey = taskBase.getObjKey();
            TaskDetectionFactory factory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");
            factory.startDetection(taskBase);
            return true;
        }
        if (msgKey.equals("TaskDetectionCompleteMsg") && fromKey.equals(taskObjKey) && !taskObjKey.isEmpty()) {
            StateMachineBase stateMachine = getStateMachine();
            stateMachine.setFalgComplete(flag);
            if (stateMachine.getState()) {
                stateMachine.sendCompleteMsg();
            }
            // Returns false so other listeners for the same completion still receive it.
            return false;
        }
        return false;
    }

    protected StateMachineBase getStateMachine() {
        // Fetched by the same key that CPLAppprogramFallPageBzHandle registers as its machine,
        // then cast to the app machine type.
        return (AppprogramCPLStateMachine) Factoray.getInstance().getTool("T_S_M_APPPROGRAM_CPL_STATE_MACHINE");
    }

    protected TaskBase getTaskBase() {
        return ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
    }
}
