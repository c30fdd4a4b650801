/*
 * Sends CPL task statistics through TaskStatisticsManage in three forms. The first two send for
 * the task recorded as open or for a given task, with an empty phase key and sort. The third sends
 * for a phase of the recorded task. Each form returns without sending when its task or phase is
 * null.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.statisticsTool.taskStatistics.TaskStatisticsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * CPL任务埋点（应用与游戏共用）：没有阶段的统计用空阶段，奖励达成用达成的阶段
 */
public class AppCplStatisticsTool extends ToolsObjectBase {
    /** 统计详情页打开的任务 */
    public void sendStatistics(String flag) {
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        // Passes the recorded task through to the overload below, so the same null and billing
        // checks apply.
        sendStatistics(records.getTaskBase(), flag);
    }

    public void sendStatistics(TaskBase taskBase, String flag) {
        // Tasks with billing type "0" send nothing.
        if (taskBase == null || taskBase.getBillingType().equals("0")) {
            return;
        }
        TaskStatisticsManage manage = (TaskStatisticsManage) Factoray.getInstance().getTool("TaskStatisticsManage");
        // The two empty strings stand in for phase key and phase sort when no phase is involved.
        manage.sendMsg(taskBase, "", "", flag);
    }

    /** 统计某阶段（奖励达成） */
    public void sendStatistics(TaskPhaseConfig phase, String flag) {
        if (phase == null) {
            return;
        }
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        // The task comes from the open-page records, not from the phase. Unlike the task overload,
        // this path does not check the billing type.
        TaskBase taskBase = records.getTaskBase();
        if (taskBase == null) {
            return;
        }
        TaskStatisticsManage manage = (TaskStatisticsManage) Factoray.getInstance().getTool("TaskStatisticsManage");
        manage.sendMsg(taskBase, phase.getObjKey(), phase.getPhaseSort(), flag);
    }
}
