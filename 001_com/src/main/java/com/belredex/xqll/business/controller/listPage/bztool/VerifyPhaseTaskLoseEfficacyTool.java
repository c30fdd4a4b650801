/*
 * Treats a phase task as lost when TaskExecutionValidationBase reports it off shelf or expired, or
 * when the phase key no longer resolves to a phase of that task; the task check runs first, so a
 * null task stops there.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 阶段任务是否失效：任务下架、过期，或该阶段已不在任务里
 */
public class VerifyPhaseTaskLoseEfficacyTool extends ToolsObjectBase {
    /**
     * Built once with the tool; it holds no state of its own.
     */
    protected TaskExecutionValidationBase validation = new TaskExecutionValidationBase();

    public boolean isLoseEfficacy(TaskBase taskBase, String phaseObjKey) {
        if (validation.isLoseEfficacy(taskBase)) {
            return true;
        }
        PhaseBase phase = validation.getPhase(taskBase, phaseObjKey);
        return phase == null;
    }
}
