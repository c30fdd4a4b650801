package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.AppprogramCPLStateMachine;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用CPL状态机的检测步骤：AppprogramCplTaskDetectionMsg开始任务检测，检测完成（TaskDetectionCompleteMsg，
 * 发送者为任务objKey）即置完成；检测结果（不可做时的原因）由底部按钮读取，不算状态机失败
 */
public class AppprogramCPLDetectionHandle extends ComponentBase {
    protected String flag = AppprogramCPLStateMachine.Flags.AppprogramCPLDetectionHandle;
    protected String taskObjKey = "";

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals("AppprogramCplPageId") && msgKey.equals("AppprogramCplTaskDetectionMsg")) {
            TaskBase taskBase = getTaskBase();
            if (taskBase == null || !taskBase.getObjTypeKey().equals("appprogram")) {
                return false;
            }
            taskObjKey = taskBase.getObjKey();
            TaskDetectionFactory factory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");
            factory.startDetection(taskBase);
            return true;
        }
        if (msgKey.equals("TaskDetectionCompleteMsg") && fromKey.equals(taskObjKey) && !taskObjKey.isEmpty()) {
            AppprogramCPLStateMachine stateMachine = (AppprogramCPLStateMachine) Factoray.getInstance().getTool("T_S_M_APPPROGRAM_CPL_STATE_MACHINE");
            stateMachine.setFalgComplete(flag);
            if (stateMachine.getState()) {
                stateMachine.sendCompleteMsg();
            }
            return false;
        }
        return false;
    }

    protected TaskBase getTaskBase() {
        return ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
    }
}
