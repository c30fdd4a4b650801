/*
 * Drives the v10 challenge game home page. Each message is offered in turn to page opening, sync
 * results, game clicks and the return button until one handles it. Opening the page lists the
 * games and starts a two-stage sync. It downloads ChallengeSession first, and when that succeeds
 * downloads the user's challenge data. Every result arrives under ID_CARD and ends in a toast or
 * in the earnings and ticket display. A game click sends StartGameMsg with that game's config
 * fields.
 */
package com.frame.abs.business.controller.v9.challengeGame.helper.component;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfig;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.DataSynchronizerReturnOnly;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.business.tool.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageGameListTool;
import com.frame.abs.business.tool.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageTool;
import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageGameListView;
import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageUserDataView;
import com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage.ChallengeGameHomePageView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.iteration.control.util.ItemData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 挑战游戏主页（v10）：ChallengeGamePageOpenMsg打开主页并列出游戏；先下载用户的挑战场次（ChallengeSession），
 * 再下载挑战数据（历史收益、挑战券）显示；点游戏发StartGameMsg开始这局；返回按钮回上一页
 */
public class ChallengeGameHomePageHandle extends ComponentBase {
    public static final String ID_CARD = "ChallengeGameHomePageHandle";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // pageOpenMsgHandle checks only the message, so ChallengeGamePageOpenMsg opens the page
        // whatever the sender.
        boolean isHandle = pageOpenMsgHandle(msg);
        if (!isHandle) {
            isHandle = syncResultHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = gameClickHandle(id, msg, parameter);
        }
        if (!isHandle && id.equals(ChallengeGameHomePageView.returnBtn) && msg.equals("MSG_CLICK")) {
            ((ChallengeGameHomePageView) Factoray.getInstance().getTool(ChallengeGameHomePageView.class.getSimpleName())).backPage();
            isHandle = true;
        }
        return isHandle;
    }

    protected boolean pageOpenMsgHandle(String msg) {
        if (!msg.equals("ChallengeGamePageOpenMsg")) {
            return false;
        }
        ((ChallengeGameHomePageTool) Factoray.getInstance().getTool(ChallengeGameHomePageTool.class.getSimpleName())).openGameHomePage();
        ((ChallengeGameHomePageGameListTool) Factoray.getInstance().getTool(ChallengeGameHomePageGameListTool.class.getSimpleName())).listShow();
        syncSession();
        return true;
    }

    /** 下载场次，再下载挑战数据（主页打开时，和每局结果上传后：这局可能用掉了挑战券） */
    public static void syncSession() {
        // Results are sent under ID_CARD, which routes them back into syncResultHandle.
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        DataSynchronizerReturnOnly returnOnly = (DataSynchronizerReturnOnly) dataSynchronizer.getDataSyncObj("DataSynchronizerReturnOnly");
        // Static so other components can refresh after a game's result upload without holding this
        // handler.
        returnOnly.startSyn("ChallengeSession", "download", ID_CARD, new HashMap<String, String>());
    }

    /** 场次下载完再下载挑战数据；挑战数据到了显示历史收益和挑战券 */
    protected boolean syncResultHandle(String id, String msg, Object parameter) {
        if (!id.equals(ID_CARD)) {
            return false;
        }
        // A network failure in either stage only shows a toast; the chain stops there.
        if (msg.equals("DataSynchronizerDowloadFail")) {
            toastTips("网络异常，请稍后重试");
            return true;
        }
        if (!msg.equals("DataSynchronizerDowload")) {
            return false;
        }
        // The parameter must be a map carrying errCode, errMsg, objKey and returnData.
        Map<String, String> result = (Map<String, String>) parameter;
        // A non-success code shows the server message and stops the chain, so no challenge data is
        // requested.
        if (!"10000".equals(result.get("errCode"))) {
            toastTips(result.get("errMsg"));
        } else if ("ChallengeSession".equals(result.get("objKey"))) {
            DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
            MFreeDataSynchronizer freeSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
            // Stage two calls ChallengeGameManage/getChallengeUserData through the free-use
            // synchronizer.
            freeSynchronizer.startSyn("ChallengeGameManage", "getChallengeUserData", "download", ID_CARD, new HashMap<String, String>());
        } else {
            JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
            JSONObject data = jsonTool.jsonToObject(result.get("returnData"));
            ChallengeGameHomePageUserDataView view = ((ChallengeGameHomePageUserDataView) Factoray.getInstance().getTool(ChallengeGameHomePageUserDataView.class.getSimpleName()));
            // Values are shown as returned; for example, "12.5" becomes "12.5元" and "3" becomes
            // "3张".
            view.setHistoryEarnedMoneyTxt(jsonTool.getString(data, "historyEarnedMoney") + "元");
            view.setChallengeRollNum(jsonTool.getString(data, "challengeRollNum") + "张");
        }
        return true;
    }

    /** 点游戏列表项：按游戏配置开始这局 */
    protected boolean gameClickHandle(String id, String msg, Object parameter) {
        // The list view is fetched on every message to read its list code.
        ChallengeGameHomePageGameListView listView = ((ChallengeGameHomePageGameListView) Factoray.getInstance().getTool(ChallengeGameHomePageGameListView.class.getSimpleName()));
        if (!id.equals(listView.listCode) || !msg.equals("LIST_CLICK_ITEM")) {
            return false;
        }
        // The item data must be a ChallengeGameConfig; the cast fails on any other type.
        ChallengeGameConfig config = (ChallengeGameConfig) ((ItemData) parameter).getData();
        Map<String, String> map = new HashMap<>();
        map.put("gameId", config.getGameId());
        map.put("gameUrl", config.getGameUrl());
        map.put("challengeTarget", config.getChallengeTarget());
        map.put("resultUnit", config.getResultUnit());
        map.put("resultJudgmentType", config.getResultJudgmentType());
        // Sent with an empty id; the map carries the five config fields that starting a game
        // needs.
        Factoray.getInstance().getMsgObject().sendMessage("StartGameMsg", "", "", map);
        return true;
    }
}
