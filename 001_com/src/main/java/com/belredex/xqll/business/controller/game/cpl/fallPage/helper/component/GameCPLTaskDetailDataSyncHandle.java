/*
 * Reuses the app CPL task detail sync step for games. The constructor swaps in the game idCard,
 * type key, page id, start message and detail download API key. The two overrides give the parent
 * the game CPL state machine and the flag this step marks there when it finishes.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLTaskDetailDataSyncHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 游戏CPL状态机的任务详情同步步骤：同应用CPL的AppprogramCPLTaskDetailDataSyncHandle，
 * 换成游戏的idCard、类型键、本页消息、详情下载接口和游戏CPL的状态机及其标记
 */
public class GameCPLTaskDetailDataSyncHandle extends AppprogramCPLTaskDetailDataSyncHandle {

    public GameCPLTaskDetailDataSyncHandle() {
        super();
        idCard = "GameCPLTaskDetailDataSyncHandle";
        typeKey = "game";
        pageMsgId = "GameCplPageId";
        startMsgKey = "GameCplTaskDetailDataSyncMsg";
        downloadApiKey = "HttpApiGameTaskDetailDataSync";
    }

    @Override
    protected StateMachineBase getStateMachine() {
        return (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
    }

    @Override
    protected String getStateMachineFlag() {
        return GameCPLStateMachine.Flags.GameCPLTaskDetailDataSyncHandle;
    }
}
