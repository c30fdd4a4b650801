/*
 * Game replay data. It plugs the game record key, the default type "game", the task info key
 * "GameTaskInfo" and the GameTaskStage suffix into the shared replay parser, so stage keys are
 * built as a task objKey plus "_GameTaskStageManage".
 */
package com.belredex.xqll.business.model.game.rePlayManage;

import com.belredex.xqll.business.model.general.RePlayManageBase;

/**
 * 用户的游戏任务重玩数据（注册KEY "GameMyReplayData"）：做过的任务和它们的阶段订单（GameTaskStage）
 */
public class GameRePlayManage extends RePlayManageBase<GameOrderInfo, GameTaskStage> {
    public static final String objKey = "GameMyReplayData";

    @Override
    protected String recordKey() {
        return objKey;
    }

    @Override
    protected String typeKey() {
        return "game";
    }

    @Override
    protected String taskInfoKey() {
        return "GameTaskInfo";
    }

    @Override
    protected String stageSuffix() {
        return GameTaskStage.KEY_SUFFIX;
    }
}
