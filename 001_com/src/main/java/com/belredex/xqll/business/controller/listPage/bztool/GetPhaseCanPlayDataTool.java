/*
 * Returns the key of the phase a task can be played at now, together with that phase's user
 * reward. TaskCanExecuteTool decides whether the task is playable, and TaskExecutionValidationBase
 * resolves the phase.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 任务当前可做阶段的数据：阶段KEY和该阶段奖励（元）
 */
public class GetPhaseCanPlayDataTool extends ToolsObjectBase {

    /**
     * {阶段KEY, 阶段奖励}；没有可做的阶段时null
     */
    public String[] getCanPlayPhaseData(TaskBase taskBase) {
        TaskCanExecuteTool tool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
        if (taskBase == null || !tool.isTaskNowCanPlay(taskBase)) {
            return null;
        }
        com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase phase =
                new TaskExecutionValidationBase().getPhase(taskBase, taskBase.getCpaCanPlayPhaseObjKey());
        // When the phase key does not resolve, the key is still returned with an empty reward.
        return new String[]{taskBase.getCpaCanPlayPhaseObjKey(), phase == null ? "" : phase.getUserPhaseMoney()};
    }
}
