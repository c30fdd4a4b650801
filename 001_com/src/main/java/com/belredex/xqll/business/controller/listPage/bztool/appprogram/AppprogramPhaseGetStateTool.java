/*
 * Supplies the app program data that PhaseGetStateToolBase works from: the phase list from the
 * task's first award type, the order record for a phase from the replay model, and the in-progress
 * task from the user progress model. The public wrappers only narrow argument and return types to
 * TaskPhaseConfig and AppprogramTaskInfo around the base methods. Orders and progress are handed
 * back as string triples, so the position of each value matters to the base class.
 */
package com.belredex.xqll.business.controller.listPage.bztool.appprogram;

import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramOrderInfo;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 应用任务（CPA）的阶段状态：阶段取第一种奖励方式的阶段，订单取重玩数据，进行中任务取用户进度
 */
public class AppprogramPhaseGetStateTool extends PhaseGetStateToolBase {

    @Override
    protected ArrayList<? extends PhaseBase> getPhaseList(TaskBase taskBase) {
        // Other task classes, or a task with no award types, get an empty list rather than null,
        // so callers can iterate without a check.
        if (!(taskBase instanceof AppprogramTaskInfo) || taskBase.getAwardTypeObjList().isEmpty()) {
            return new ArrayList<TaskPhaseConfig>();
        }
        // Only the first award type's phases are used; phases under any later award type are
        // ignored.
        AwardType awardType = taskBase.getAwardTypeObjList().get(0);
        return awardType.getTaskPhaseObjList();
    }

    @Override
    protected String[] getPhaseOrder(TaskBase taskBase, String phaseObjKey) {
        AppprogramRePlayManage rePlayManage = (AppprogramRePlayManage) Factoray.getInstance().getModel(AppprogramRePlayManage.objKey);
        // The replay record is keyed by the task objKey plus KEY_SUFFIX; no record, or no order
        // for this phase, gives null, meaning the phase has no order yet.
        AppprogramTaskStage stage = rePlayManage.getTaskStage(taskBase.getObjKey() + AppprogramTaskStage.KEY_SUFFIX);
        AppprogramOrderInfo order = stage == null ? null : stage.getOrderObj(phaseObjKey);
        if (order == null) {
            return null;
        }
        // The triple is {order status, order start time, audit time}, all as stored text.
        return new String[]{order.getOrderStatus(), order.getOrderStartTime(), order.getAuditTime()};
    }

    @Override
    protected String[] getPlayingTask() {
        UserProgressAppprogramTaskManage manage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel(UserProgressAppprogramTaskManage.objKey);
        // Null means no app program task is in progress; otherwise only the first progress record
        // is used.
        if (manage.getProgressTaskList().isEmpty()) {
            return null;
        }
        UserProgressAppprogramTask task = manage.getProgressTaskList().get(0);
        return new String[]{task.getTaskObjKey(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime()};
    }

    /**
     * 阶段状态（见PhaseGetStateToolBase）
     */
    public int getPhaseExeState(TaskPhaseConfig taskPhaseConfig) {
        return getPhaseState(taskPhaseConfig);
    }

    public long getCoolTime(TaskPhaseConfig taskPhaseConfig) {
        return super.getCoolTime(taskPhaseConfig);
    }

    /**
     * 当前要执行的阶段，全部完成时null
     */
    public TaskPhaseConfig getNowExecutePhase(AppprogramTaskInfo taskInfo) {
        // A null from the base, meaning no phase is left to execute, passes through the cast
        // unchanged.
        return (TaskPhaseConfig) getNowExecutePhaseBase(taskInfo);
    }
}
