/*
 * Sends audit CPA statistics with a phase key and sort. Both public forms pass to send. send
 * ignores tasks that are not audit tasks, resolves the phase, and skips sending when no phase is
 * found.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool;

import com.belredex.xqll.business.controller.listPage.bztool.audit.PhaseGetStateTool;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.statisticsTool.taskStatistics.TaskStatisticsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 审核CPA任务埋点：阶段取详情页记录的阶段，没有时取当前执行阶段
 */
public class AuditCpaStatisticsTool extends ToolsObjectBase {
    public void sendStatistics(String flag) {
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        // Uses the audit phase key recorded for the open page.
        send(records.getTaskBase(), records.getAuditPhaseObjKey(), flag);
    }

    public void sendStatistics(TaskBase taskBase, String flag) {
        // The empty phase key makes send go straight to the current execute phase.
        send(taskBase, "", flag);
    }

    protected void send(TaskBase taskBase, String phaseObjKey, String flag) {
        if (!(taskBase instanceof AuditTaskInfo)) {
            return;
        }
        AuditTaskInfo info = (AuditTaskInfo) taskBase;
        // An empty key skips the lookup. A key that matches no phase also gives null here, and
        // both cases fall back below.
        PhaseBase phase = SystemTool.isEmpty(phaseObjKey) ? null : info.getPhaseObj(phaseObjKey);
        if (phase == null) {
            PhaseGetStateTool tool = (PhaseGetStateTool) Factoray.getInstance().getTool("PhaseGetStateTool");
            phase = tool.getNowExecutePhase(info);
        }
        // Example: a task with no recorded phase and no current execute phase sends nothing.
        if (phase == null) {
            return;
        }
        TaskStatisticsManage manage = (TaskStatisticsManage) Factoray.getInstance().getTool("TaskStatisticsManage");
        // Unlike the CPL tool, a real phase key and sort are always sent here.
        manage.sendMsg(taskBase, phase.getObjKey(), phase.getPhaseSort(), flag);
    }
}
