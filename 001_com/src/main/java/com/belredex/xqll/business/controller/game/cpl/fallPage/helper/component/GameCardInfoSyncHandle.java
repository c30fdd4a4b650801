/*
 * Reuses the app CPL card info sync step for games, with the game idCard and page id, the game CPL
 * state machine and this step's flag in it. Its start message is set to the same
 * GameCplAwardProgressDataSyncMsg used by the award progress step.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCardInfoSyncHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 游戏CPL状态机的卡包信息同步步骤：同应用CPL的AppprogramCardInfoSyncHandle，
 * 换成游戏的idCard、本页消息和游戏CPL的状态机及其标记
 */
public class GameCardInfoSyncHandle extends AppprogramCardInfoSyncHandle {

    public GameCardInfoSyncHandle() {
        super();
        idCard = "GameCardInfoSyncHandle";
        pageMsgId = "GameCplPageId";
        startMsgKey = "GameCplAwardProgressDataSyncMsg";
    }

    @Override
    protected StateMachineBase getStateMachine() {
        return (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
    }

    @Override
    protected String getStateMachineFlag() {
        return GameCPLStateMachine.Flags.GameCardInfoSyncHandle;
    }
}
