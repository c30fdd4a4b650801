package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 游戏CPL状态机的检测步骤：GameCplTaskDetectionMsg开始任务检测，检测完成（TaskDetectionCompleteMsg，
 * 发送者为任务objKey）即置完成；检测结果（不可做时的原因）由底部按钮读取，不算状态机失败
 */
public class GameCPLDetectionHandle extends ComponentBase {
    protected String flag = GameCPLStateMachine.Flags.GameCPLDetectionHandle;
    protected String taskObjKey = "";

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals("GameCplPageId") && msgKey.equals("GameCplTaskDetectionMsg")) {
            TaskBase taskBase = getTaskBase();
            if (taskBase == null || !taskBase.getObjTypeKey().equals("game")) {
                return false;
            }
            taskObjKey = taskBase.getObjKey();
            TaskDetectionFactory factory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");
            factory.startDetection(taskBase);
            return true;
        }
        if (msgKey.equals("TaskDetectionCompleteMsg") && fromKey.equals(taskObjKey) && !taskObjKey.isEmpty()) {
            GameCPLStateMachine stateMachine = (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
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
