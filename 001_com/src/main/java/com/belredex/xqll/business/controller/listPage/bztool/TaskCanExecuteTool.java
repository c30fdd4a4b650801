/*
 * Decides whether a task can be worked on right now and whether all its phases are done. It picks
 * the phase-state tool that matches the task's type key ("audit", "appprogram" or "game") from the
 * factory and asks it about the task's current phase. isTaskNowCanPlay also writes the current
 * phase key, or an empty string, onto the task, so callers can later read which phase was checked.
 * A null or unknown type key yields no tool, and both public checks then answer false.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 任务现在能不能做：取任务当前要执行的阶段（记入任务的cpaCanPlayPhaseObjKey），
 * 该阶段可开始、进行中、超时可重开或被拒可重新提交时能做
 */
public class TaskCanExecuteTool extends ToolsObjectBase {

    /**
     * Null is mapped to "" so the switch cannot throw; any key other than the three known ones
     * returns null instead of a tool.
     */
    protected PhaseGetStateToolBase getPhaseTool(String objTypeKey) {
        String key;
        switch (objTypeKey == null ? "" : objTypeKey) {
            case "audit":
                key = "PhaseGetStateTool";
                break;
            case "appprogram":
                key = "AppprogramPhaseGetStateTool";
                break;
            case "game":
                key = "GamePhaseGetStateTool";
                break;
            default:
                return null;
        }
        return (PhaseGetStateToolBase) Factoray.getInstance().getTool(key);
    }

    public boolean isTaskNowCanPlay(TaskBase taskBase) {
        if (taskBase == null) {
            return false;
        }
        PhaseGetStateToolBase tool = getPhaseTool(taskBase.getObjTypeKey());
        if (tool == null) {
            return false;
        }
        PhaseBase phase = tool.getNowExecutePhaseBase(taskBase);
        if (phase == null) {
            // Clearing the recorded key stops a key stored by an earlier check from surviving once
            // the task has no current phase.
            taskBase.setCpaCanPlayPhaseObjKey("");
            return false;
        }
        taskBase.setCpaCanPlayPhaseObjKey(phase.getObjKey());
        // Only CAN_START, PLAYING, RESTART and RE_UPLOAD count as playable; any other state, such
        // as AUDITING or COOLING, gives false.
        int state = tool.getPhaseState(phase);
        return state == PhaseGetStateToolBase.CAN_START || state == PhaseGetStateToolBase.PLAYING
                || state == PhaseGetStateToolBase.RESTART || state == PhaseGetStateToolBase.RE_UPLOAD;
    }

    /**
     * 任务的全部阶段是否都已完成
     */
    public boolean isFinish(String objTypeKey, String taskObjKey) {
        PhaseGetStateToolBase tool = getPhaseTool(objTypeKey);
        AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
        TaskBase taskBase = allTaskExecuteManage.getTaskObj(taskObjKey);
        // The model lookup runs even when no tool was found; the result is false if the type is
        // unknown or the key names no task.
        return tool != null && taskBase != null && tool.isAllFinish(taskBase);
    }
}
