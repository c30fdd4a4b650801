/*
 * Supplies the audit-specific pieces that TypeTaskListStateDataTool asks for: the registry keys of
 * the published-task and gained-task models, the phase-state tool, and the rule for whether a task
 * counts as played. A task counts as played when the audit replay model holds an order for it.
 */
package com.belredex.xqll.business.controller.listPage.bztool.audit;

import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.controller.listPage.bztool.TypeTaskListStateDataTool;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 审核任务列表的数据
 */
public class AuditTaskListStateDataTool extends TypeTaskListStateDataTool {
    /**
     * Fetched by key once, when the instance is built, and cast to the audit PhaseGetStateTool. A
     * tool of another class registered under that key fails this cast at construction.
     */
    protected PhaseGetStateTool phaseTool = (PhaseGetStateTool) Factoray.getInstance().getTool("PhaseGetStateTool");

    @Override
    protected String getTaskManageKey() {
        return "VendorPublishManage";
    }

    @Override
    protected String getGainTaskManageKey() {
        return "AuditGainTaskManage";
    }

    @Override
    protected PhaseGetStateToolBase getPhaseTool() {
        return phaseTool;
    }

    @Override
    protected boolean isPlayed(TaskBase taskBase) {
        // Looked up on every call rather than kept in a field, so the current replay model is
        // always the one asked.
        AuditRePlayManage rePlayManage = (AuditRePlayManage) Factoray.getInstance().getModel(AuditRePlayManage.objKey);
        return rePlayManage.isTaskHaveOrder(taskBase);
    }
}
