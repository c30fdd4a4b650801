/*
 * Maps a game replay stage or an in-progress game task to its task info key. A null argument
 * returns an empty string.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;

/**
 * 互动任务：回放记录、用户进行中任务的objKey转成任务信息（TaskBase）的objKey
 */
public class GameTaskBaseObjKeyTransitionTool {

    /**
     * 回放记录（阶段记录）对应的任务objKey
     */
    public static String taskStageObjToTaskBaseObjKey(GameTaskStage taskStage) {
        return taskStage == null ? "" : taskStage.getTaskObjKey();
    }

    /**
     * 用户进行中的任务对应的任务objKey
     */
    public static String userPlayingTaskObjToTaskBaseObjKey(UserProgressGameTask userPlayingTask) {
        return userPlayingTask == null ? "" : userPlayingTask.getTaskObjKey();
    }
}
