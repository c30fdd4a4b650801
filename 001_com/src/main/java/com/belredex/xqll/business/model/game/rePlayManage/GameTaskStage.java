/*
 * Game replay record: the shared stage base with GameOrderInfo as its order type and
 * "GameTaskInfo" as the task info key used to rebuild its task objKey.
 */
package com.belredex.xqll.business.model.game.rePlayManage;

import com.belredex.xqll.business.model.general.TaskStageBase;

/**
 * 游戏任务的重玩记录：一个任务做过的阶段订单。注册KEY为"<任务objKey>_GameTaskStageManage"
 */
public class GameTaskStage extends TaskStageBase<GameOrderInfo> {
    public static final String KEY_SUFFIX = "_GameTaskStageManage";

    @Override
    protected GameOrderInfo newOrder() {
        return new GameOrderInfo();
    }

    @Override
    protected String taskInfoKey() {
        return "GameTaskInfo";
    }
}
