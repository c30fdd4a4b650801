/*
 * Reuses the app CPL detection step for the game CPL page. The constructor replaces the parent's
 * state machine flag, type key, page id and start message with game values. getStateMachine
 * returns the game CPL state machine from the factory, so the parent's steps act on that machine.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLDetectionHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 游戏CPL状态机的检测步骤：同应用CPL的AppprogramCPLDetectionHandle（GameCplTaskDetectionMsg开始任务检测，
 * TaskDetectionCompleteMsg即置完成），换成游戏的类型键、消息和游戏CPL的状态机及其标记
 */
public class GameCPLDetectionHandle extends AppprogramCPLDetectionHandle {

    public GameCPLDetectionHandle() {
        super();
        flag = GameCPLStateMachine.Flags.GameCPLDetectionHandle;
        typeKey = "game";
        pageMsgId = "GameCplPageId";
        startMsgKey = "GameCplTaskDetectionMsg";
    }

    @Override
    protected StateMachineBase getStateMachine() {
        return (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
    }
}
