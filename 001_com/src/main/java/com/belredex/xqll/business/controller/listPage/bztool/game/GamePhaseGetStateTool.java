/*
 * Feeds PhaseGetStateToolBase the game data it works from. It supplies the phases of a game task's
 * first award type, each phase's order from the game replay stage, and the first in-progress game
 * task. The public methods expose the base's protected phase state, cooling time and current-phase
 * lookup to callers holding TaskPhaseConfig and GameTaskInfo, so they need no casts.
 */
package com.belredex.xqll.business.controller.listPage.bztool.game;

import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 互动任务（CPA）的阶段状态：阶段取第一种奖励方式的阶段，订单取重玩数据，进行中任务取用户进度
 */
public class GamePhaseGetStateTool extends PhaseGetStateToolBase {

    @Override
    protected ArrayList<? extends PhaseBase> getPhaseList(TaskBase taskBase) {
        // A task of another type, or a game task with no award types, yields an empty list. This
        // also keeps get(0) below from failing.
        if (!(taskBase instanceof GameTaskInfo) || taskBase.getAwardTypeObjList().isEmpty()) {
            return new ArrayList<TaskPhaseConfig>();
        }
        // Only the first award type's phases are used; phases of any further award types are never
        // judged.
        AwardType awardType = taskBase.getAwardTypeObjList().get(0);
        return awardType.getTaskPhaseObjList();
    }

    @Override
    protected String[] getPhaseOrder(TaskBase taskBase, String phaseObjKey) {
        GameRePlayManage rePlayManage = (GameRePlayManage) Factoray.getInstance().getModel(GameRePlayManage.objKey);
        // Stage keys are the task key with GameTaskStage.KEY_SUFFIX appended.
        GameTaskStage stage = rePlayManage.getTaskStage(taskBase.getObjKey() + GameTaskStage.KEY_SUFFIX);
        GameOrderInfo order = stage == null ? null : stage.getOrderObj(phaseObjKey);
        // Null covers both a task with no stage and a stage with no order for this phase.
        if (order == null) {
            return null;
        }
        // The array is positional: order status, order start time, audit time. This matches the
        // audit tool.
        return new String[]{order.getOrderStatus(), order.getOrderStartTime(), order.getAuditTime()};
    }

    @Override
    protected String[] getPlayingTask() {
        UserProgressGameTaskManage manage = (UserProgressGameTaskManage) Factoray.getInstance().getModel(UserProgressGameTaskManage.objKey);
        // An empty progress list means no game task is running, and null reports that.
        if (manage.getProgressTaskList().isEmpty()) {
            return null;
        }
        // Only the first in-progress game task is reported, as task key, applied stage key and
        // apply time.
        UserProgressGameTask task = manage.getProgressTaskList().get(0);
        return new String[]{task.getTaskObjKey(), task.getApplyTaskStageObjectKey(), task.getApplyTaskTime()};
    }

    /**
     * 阶段状态（见PhaseGetStateToolBase）
     */
    public int getPhaseExeState(TaskPhaseConfig taskPhaseConfig) {
        return getPhaseState(taskPhaseConfig);
    }

    public long getCoolTime(TaskPhaseConfig taskPhaseConfig) {
        // Returns the inherited cooling time unchanged; this method only makes it public for
        // TaskPhaseConfig callers.
        return super.getCoolTime(taskPhaseConfig);
    }

    /**
     * 当前要执行的阶段，全部完成时null
     */
    public TaskPhaseConfig getNowExecutePhase(GameTaskInfo taskInfo) {
        // Cast to TaskPhaseConfig, the element type of the award-type phase lists that
        // getPhaseList supplies for game tasks. A null result, meaning all phases are done, passes
        // through the cast.
        return (TaskPhaseConfig) getNowExecutePhaseBase(taskInfo);
    }
}
