package com.belredex.xqll.business.controller.listPage.bztool.game;

import com.belredex.xqll.business.controller.listPage.bztool.TaskExecutionValidationBase;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;

/**
 * 互动任务的执行校验（见TaskExecutionValidationBase）
 */
public class GameCPATaskExecutionValidationTool extends TaskExecutionValidationBase {

    /**
     * 1本任务进行中，-1本任务已超时，-2其他任务进行中，0没有进行中的任务
     */
    public int getTaskExecutionState(GameTaskInfo taskInfo) {
        return getExecutionState(taskInfo);
    }

    /**
     * 任务是否已失效（下架或过期）
     */
    public boolean isTaskLoseEfficacy(GameTaskInfo taskInfo) {
        return isLoseEfficacy(taskInfo);
    }
}
