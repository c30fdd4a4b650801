/*
 * Works out the card state for a row of the task list. Tasks whose billing type is not "0", and
 * gain tasks, get 0. Otherwise the current playable phase is looked up on the audit, app or game
 * task, and TaskPhaseStateDetectionTool gives its card state, falling back to the task's type
 * flags when no phase is found.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 列表行的卡状态：任务当前阶段能用的卡（TaskPhaseStateDetectionTool的规则）；没有阶段时按任务的奖牌标记
 */
public class ListTaskStateDetectionTool extends ToolsObjectBase {

    public int getTaskCardState(TaskBase taskBase) {
        // taskBase must be non-null, since getBillingType is called on it directly.
        TaskPhaseStateDetectionTool tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool(TaskPhaseStateDetectionTool.objKey);
        if (!"0".equals(taskBase.getBillingType()) || taskBase.isGainTask()) {
            return 0;
        }
        PhaseBase phase = null;
        String phaseKey = taskBase.getCpaCanPlayPhaseObjKey();
        if (taskBase instanceof AuditTaskInfo) {
            phase = ((AuditTaskInfo) taskBase).getPhaseObj(phaseKey);
        } else if (taskBase instanceof AppprogramTaskInfo) {
            phase = ((AppprogramTaskInfo) taskBase).getTaskPhaseObj(phaseKey);
        } else if (taskBase instanceof GameTaskInfo) {
            phase = ((GameTaskInfo) taskBase).getTaskPhaseObj(phaseKey);
        }
        // Also reached for task classes other than the three above, because phase stays null for
        // them.
        if (phase == null) {
            return tool.getPhaseCardState(false, taskBase.getTaskTypeFlags());
        }
        return tool.getPhaseCardState(phase);
    }
}
