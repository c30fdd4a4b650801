/*
 * Adapts the app CPL state machine result handler to the game CPL page. The constructor replaces
 * the parent's message keys with the game page's keys, getStateMachine returns the game state
 * machine, and setDownloading does nothing. Each send override first runs the parent's version and
 * then adds one more message, so that message comes after the parent's.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLStateMachineResultHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 游戏CPL状态机的结果处理（开始同步、失败提示重试、完成后通知各组件初始化）：同应用CPL的
 * AppprogramCPLStateMachineResultHandle，换成游戏的本页消息和游戏CPL的状态机（它没有isDownloading）；
 * 开始时另发交易订单验证同步，完成时另发活动期数初始化
 */
public class GameCPLStateMachineResultHandle extends AppprogramCPLStateMachineResultHandle {

    public GameCPLStateMachineResultHandle() {
        super();
        pageMsgId = "GameCplPageId";
        downloadSyncDataMsgKey = "GameCplDownloadSyncDataMsg";
        stateMachineFailMsgKey = "GameCplStateMachineFailMsg";
        stateMachineCompleteMsgKey = "GameCplStateMachineCompleteMsg";
        awardPhaseTypeInitMsgKey = "GameCplAwardPhaseTypeInitMsg";
        buttonInitMsgKey = "GameCplButtomInitMsg";
        awardProgressInitMsgKey = "GameAwardVerfyPopMsg";
        taskDetectionMsgKey = "GameCplTaskDetectionMsg";
        awardProgressDataSyncMsgKey = "GameCplAwardProgressDataSyncMsg";
        taskDetailDataSyncMsgKey = "GameCplTaskDetailDataSyncMsg";
    }

    @Override
    protected StateMachineBase getStateMachine() {
        return (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
    }

    /**
     * 游戏CPL的状态机不记是否正在下载
     */
    @Override
    protected void setDownloading(boolean isDownloading) {
    }

    /**
     * 奖励进度（GameAwardVerfyPopMsg）之后接着通知活动期数初始化
     */
    @Override
    protected void sendAwardProgressInitMsg() {
        super.sendAwardProgressInitMsg();
        // Sent after the award progress init message, with an empty-string parameter; the activity
        // handler does not read the parameter.
        Factoray.getInstance().getMsgObject().sendMessage("GameCplActivityDetailInitMsg", pageMsgId, "", "");
    }

    /**
     * 检测、卡与奖励进度、任务详情的同步之后再开始交易订单验证同步（TaskOrderVerifySyncHandle）
     */
    @Override
    protected void sendInitMsg() {
        super.sendInitMsg();
        // Starts TaskOrderVerifySyncHandle after the parent's sync messages; that step marks its
        // own flag on the game state machine.
        Factoray.getInstance().getMsgObject().sendMessage("GameCplTaskOrderVerifySyncMsg", pageMsgId, "", "");
    }
}
