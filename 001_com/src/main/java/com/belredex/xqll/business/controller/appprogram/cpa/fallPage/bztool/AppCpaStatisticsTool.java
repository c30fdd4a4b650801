/*
 * Sends CPA task statistics for a single phase. Both entry points resolve a task and a phase key
 * and pass them to send. send accepts only app-program tasks with at least one award type and
 * looks the phase up in the first award type. If any of these is missing, nothing is sent.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.statisticsTool.taskStatistics.TaskStatisticsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 应用CPA任务埋点：按当前可做阶段发送任务统计。flag：1打开详情 2开始 3下载 4下载完成 5安装 6安装完成 7打开 8完成
 */
public class AppCpaStatisticsTool extends ToolsObjectBase {
    /** 统计详情页打开的任务，阶段取页面记录的阶段 */
    public void sendStatistics(String flag) {
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        TaskBase taskBase = records.getTaskBase();
        String phaseObjKey = records.getAppprogramPhaseObjKey();
        // The page's recorded phase wins. Only an empty one falls back to the task's playable
        // phase, and a null task skips the fallback and is then rejected in send.
        if (taskBase != null && SystemTool.isEmpty(phaseObjKey)) {
            phaseObjKey = taskBase.getCpaCanPlayPhaseObjKey();
        }
        send(taskBase, phaseObjKey, flag);
    }

    /** 统计指定任务，阶段取任务的可做阶段 */
    public void sendStatistics(TaskBase taskBase, String flag) {
        if (taskBase == null) {
            return;
        }
        send(taskBase, taskBase.getCpaCanPlayPhaseObjKey(), flag);
    }

    protected void send(TaskBase taskBase, String phaseObjKey, String flag) {
        if (!(taskBase instanceof AppprogramTaskInfo) || taskBase.getAwardTypeObjList().isEmpty()) {
            return;
        }
        // Only the first award type is searched, so a phase key defined only under a later award
        // type produces no statistics.
        TaskPhaseConfig phase = taskBase.getAwardTypeObjList().get(0).getTaskPhaseObj(phaseObjKey);
        if (phase == null) {
            return;
        }
        TaskStatisticsManage manage = (TaskStatisticsManage) Factoray.getInstance().getTool("TaskStatisticsManage");
        manage.sendMsg(taskBase, phase.getObjKey(), phase.getPhaseSort(), flag);
    }
}
