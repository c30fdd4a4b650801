/*
 * Wraps TaskExecutionValidationBase for GameTaskInfo arguments. It adjusts one case of the
 * execution state using the in-progress game task list.
 */
package com.belredex.xqll.business.controller.listPage.bztool.game;

import com.belredex.xqll.business.controller.listPage.bztool.TaskExecutionValidationBase;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 互动任务的执行校验（见TaskExecutionValidationBase）
 */
public class GameCPATaskExecutionValidationTool extends TaskExecutionValidationBase {

    /**
     * 1本任务进行中，-1本任务已超时，-2其他互动任务进行中（详情页的切换任务弹窗读进行中的第一个互动任务），0没有
     */
    public int getTaskExecutionState(GameTaskInfo taskInfo) {
        int state = getExecutionState(taskInfo);
        UserProgressGameTaskManage game = (UserProgressGameTaskManage) Factoray.getInstance().getModel(UserProgressGameTaskManage.objKey);
        // OTHER_PLAYING is kept only while the game progress list has an entry; with an empty list
        // it becomes NONE. The switch-task dialog on the detail page reads the first in-progress
        // game task, so with this rule it is never shown OTHER_PLAYING with no game task to read.
        return state == OTHER_PLAYING && game.getProgressTaskList().isEmpty() ? NONE : state;
    }

    /**
     * 任务是否已失效（下架或过期）
     */
    public boolean isTaskLoseEfficacy(GameTaskInfo taskInfo) {
        // Passed straight to the base class with no game-specific change.
        return isLoseEfficacy(taskInfo);
    }
}
