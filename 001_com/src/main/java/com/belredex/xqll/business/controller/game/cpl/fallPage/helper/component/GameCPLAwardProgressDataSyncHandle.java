/*
 * Reuses the app CPL award progress sync step for games. The constructor replaces the parent's
 * idCard, page message id, start message, object type and download API with game values. The two
 * overrides give the parent the game CPL state machine and the flag this step marks in it.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLAwardProgressDataSyncHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 游戏CPL状态机的奖励进度同步步骤（模型"<taskObjKey>_TaskAwardProgressGameManage"）：同应用CPL的
 * AppprogramCPLAwardProgressDataSyncHandle，换成游戏的idCard、本页消息、接口和游戏CPL的状态机及其标记
 */
public class GameCPLAwardProgressDataSyncHandle extends AppprogramCPLAwardProgressDataSyncHandle {

    public GameCPLAwardProgressDataSyncHandle() {
        super();
        idCard = "GameCPLAwardProgressDataSyncHandle";
        pageMsgId = "GameCplPageId";
        startMsgKey = "GameCplAwardProgressDataSyncMsg";
        objectTypeKey = "game";
        apiKey = "HttpApiGameTaskAwardProgressSync";
    }

    @Override
    protected StateMachineBase getStateMachine() {
        // Looked up by GameCPLStateMachine.objKey, while the other game steps use the literal key
        // "TSMGameCplStateMachine".
        return (GameCPLStateMachine) Factoray.getInstance().getTool(GameCPLStateMachine.objKey);
    }

    @Override
    protected String getStateMachineFlag() {
        return GameCPLStateMachine.Flags.GameCPLAwardProgressDataSyncHandle;
    }
}
