/*
 * Handles the card-pack data sync that comes before the home-page card check.
 * V9CardPackPopDetectionStartSyncMsg calls initAllStatus on the shared state machine. The sync
 * result then arrives as V9CardPackSyncCompleteMsg or V9CardPackSyncFailMsg. Completion closes the
 * loading indicator and sends V9CardPackPopDetectionMsg, which drives the popup choice. Failure
 * closes the loader and shows a retry tip instead.
 */
package com.frame.abs.business.controller.v9.cardPack.helper.component.homePage;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v9.cardPack.helper.V9CardPackageDataRequestStateMachine;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 首页卡牌弹框同步结果处理器
 */
public class V9CardPackPopSyncResultHandle extends ComponentBase {
    /**
     * Fetched once when the handler is created, so every sync start from this handler uses the
     * same state machine object.
     */
    protected V9CardPackageDataRequestStateMachine stateMachine = (V9CardPackageDataRequestStateMachine) Factoray.getInstance().getTool("V9CardPackageDataRequestStateMachine");

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = startDetectionMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = stateMachineFailMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = stateMachineFinishMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /**
     * stateMachine失败处理
     *
     * @param id        任意
     * @param msg        V9CardPackSyncFailMsg
     * @param parameter 任意
     */
    protected boolean stateMachineFailMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("V9CardPackSyncFailMsg")) {
            // The loader is closed first on both outcomes, so a failed sync does not leave it
            // open.
            loaddingClose();
            String customMsg = "V9CardPackSyncFailMsg_stateMachine_reuqest_error";
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("网络异常，请重试！");
            tipsManage.setSureText("确定");
            // Tags the tip with a string that names this failure source.
            tipsManage.setUserData(customMsg);
            tipsManage.showSureTipsPage();
            // Clears the stored popup settings after showSureTipsPage has been called with them.
            tipsManage.clearPopupInfo();
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * stateMachine完成的时候的处理
     *
     * @param id        任意
     * @param msg        V9CardPackSyncCompleteMsg
     * @param parameter 任意
     */
    protected boolean stateMachineFinishMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("V9CardPackSyncCompleteMsg")) {
            loaddingClose();
            // The detection check runs only after a successful sync, never after a failed one.
            useStartTask();
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 同步完成后发起卡牌弹框检测
     */
    private void useStartTask() {
        Factoray.getInstance().getMsgObject().sendMessage("V9CardPackPopDetectionMsg", "", "", "");
    }

    /**
     * 开始卡牌数据同步
     *
     * @param id        任意
     * @param msg        V9CardPackPopDetectionStartSyncMsg
     * @param parameter 任意
     */
    protected boolean startDetectionMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("V9CardPackPopDetectionStartSyncMsg")) {
            stateMachine.initAllStatus();
            isHandle = true;
        }
        return isHandle;
    }
}
