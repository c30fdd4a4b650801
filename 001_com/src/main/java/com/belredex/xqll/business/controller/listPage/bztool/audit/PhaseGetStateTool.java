/*
 * Feeds PhaseGetStateToolBase the audit data it works from. It supplies the phase list of an
 * AuditTaskInfo, each phase's order from the audit replay stage, and the first in-progress audit
 * task. The base class turns these into phase states. The two public methods only expose its
 * protected getPhaseState and getNowExecutePhaseBase to callers holding audit types.
 */
package com.belredex.xqll.business.controller.listPage.bztool.audit;

import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditOrderInfo;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 审核任务的阶段状态：阶段取任务的阶段列表，订单取重玩数据（MyReplayData），进行中任务取用户进度
 */
public class PhaseGetStateTool extends PhaseGetStateToolBase {

    @Override
    protected ArrayList<? extends PhaseBase> getPhaseList(TaskBase taskBase) {
        // A task of any other type gets an empty list instead of a failing cast, so it has no
        // phases to judge.
        if (!(taskBase instanceof AuditTaskInfo)) {
            return new ArrayList<PhaseBase>();
        }
        return ((AuditTaskInfo) taskBase).getPhaseObjList();
    }

    @Override
    protected String[] getPhaseOrder(TaskBase taskBase, String phaseObjKey) {
        AuditRePlayManage rePlayManage = (AuditRePlayManage) Factoray.getInstance().getModel(AuditRePlayManage.objKey);
        // Stages are stored under the task key with AuditTaskStage.KEY_SUFFIX appended, so this
        // lookup must build the key the same way.
        AuditTaskStage stage = rePlayManage.getTaskStage(taskBase.getObjKey() + AuditTaskStage.KEY_SUFFIX);
        AuditOrderInfo order = stage == null ? null : stage.getOrderObj(phaseObjKey);
        // Null covers both a task with no stage and a stage with no order for this phase.
        if (order == null) {
            return null;
        }
        // The array is positional: order status, order start time, audit time.
        return new String[]{order.getOrderStatus(), order.getOrderStartTime(), order.getAuditTime()};
    }

    @Override
    protected String[] getPlayingTask() {
        UserProgressAuditTaskManage manage = (UserProgressAuditTaskManage) Factoray.getInstance().getModel(UserProgressAuditTaskManage.objKey);
        // An empty progress list means no audit task is running, and null reports that.
        if (manage.getProgressTaskList().isEmpty()) {
            return null;
        }
        // Only the first in-progress task is reported. It is returned as task key, applied stage
        // key and apply time, in that order.
        UserProgressAuditTask task = manage.getProgressTaskList().get(0);
        return new String[]{task.getTaskObjKey(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime()};
    }

    /**
     * 阶段状态（见PhaseGetStateToolBase）
     */
    public int getPhaseExeState(PhaseBase phaseBase) {
        return getPhaseState(phaseBase);
    }

    /**
     * 当前要执行的阶段，全部完成时null
     */
    public PhaseBase getNowExecutePhase(AuditTaskInfo taskInfo) {
        return getNowExecutePhaseBase(taskInfo);
    }
}
