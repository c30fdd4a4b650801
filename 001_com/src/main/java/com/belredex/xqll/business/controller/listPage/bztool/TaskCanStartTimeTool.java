/*
 * Returns how many seconds remain before a task's current phase can start, as given by the
 * phase-state tool for the task's type; the answer is 0 for a null task or when no phase is left
 * to execute.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 任务还要等多少秒才能开始（当前阶段的冷却时间），马上能做时为0
 */
public class TaskCanStartTimeTool extends ToolsObjectBase {

    public long getCanStartTime(TaskBase taskBase) {
        if (taskBase == null) {
            return 0;
        }
        String key;
        // Only "audit" and "appprogram" are matched by name; every other type key, including
        // "game", falls through to the game tool.
        switch (taskBase.getObjTypeKey()) {
            case "audit":
                key = "PhaseGetStateTool";
                break;
            case "appprogram":
                key = "AppprogramPhaseGetStateTool";
                break;
            default:
                key = "GamePhaseGetStateTool";
        }
        PhaseGetStateToolBase tool = (PhaseGetStateToolBase) Factoray.getInstance().getTool(key);
        PhaseBase phase = tool.getNowExecutePhaseBase(taskBase);
        // A null phase means the tool found nothing left to execute, which is reported as no wait.
        return phase == null ? 0 : tool.getCoolTime(phase);
    }
}
