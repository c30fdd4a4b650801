/*
 * Shows the challenge game list and opens a game's detail page when an item in the home-page game
 * list is clicked. displayChallengeGameListPage passes the configured game list to the page
 * manager. A click builds a string map from the clicked item's ChallengeGameConfig and hands it to
 * the detail page. The class also holds one pending game config, which other code sets and reads
 * through its accessors.
 */
package com.frame.abs.business.controller.challengeGameModule;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfig;
import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfigManage;
import com.frame.abs.business.view.ChallengeGamePageManage;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挑战游戏模块：显示挑战游戏列表；列表里点中的游戏直接打开游戏页（有挑战任务时游戏页带上任务id，
 * 结果由ChallengeGameExcuteTask判定）。待玩游戏（toPlayGameConfigObj）由任务开始时取走拉起、结束时清空。
 */
public class ChallengeGameModuleManage extends BussinessObjectBase {
    public static final String GAME_LIST_ID = "首页-小游戏列表";

    /** 待玩的游戏配置，取走后置空 */
    private ChallengeGameConfig toPlayGameConfigObj = null;

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        // Every message goes to the click handler, and its boolean result is not used here.
        gameListClickHandle(msgUid, msgKey, obj);
    }

    /** 打开挑战游戏列表页 */
    public void displayChallengeGameListPage() {
        ChallengeGameConfigManage configManage = (ChallengeGameConfigManage) Factoray.getInstance().getModel("ChallengeGameConfigManage");
        List<ChallengeGameConfig> gameList = configManage.getChallengeGameConfigObjList();
        ChallengeGamePageManage pageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
        pageManage.dispalychallengeGamePage(gameList);
    }

    /** 游戏列表点击：打开游戏页 */
    private boolean gameListClickHandle(String msgUid, String msgKey, Object obj) {
        // Returns false and does nothing unless the sender is the game list, the message is an
        // item click, and the parameter is ItemData.
        if (!GAME_LIST_ID.equals(msgUid) || !"LIST_CLICK_ITEM".equals(msgKey) || !(obj instanceof ItemData)) {
            return false;
        }
        Object data = ((ItemData) obj).getData();
        // Items whose data is not a ChallengeGameConfig are ignored in the same way.
        if (!(data instanceof ChallengeGameConfig)) {
            return false;
        }
        ChallengeGameConfig config = (ChallengeGameConfig) data;
        ChallengeGamePageManage pageManage = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
        // The detail page receives plain strings keyed gameId, gameUrl, challengeTarget,
        // resultUnit and resultJudgmentType, not the config object.
        Map<String, String> map = new HashMap<>();
        map.put("gameId", config.getGameId());
        map.put("gameUrl", config.getGameUrl());
        map.put("challengeTarget", config.getChallengeTarget());
        map.put("resultUnit", config.getResultUnit());
        map.put("resultJudgmentType", config.getResultJudgmentType());
        pageManage.dispalychallengeGameDetailPage(map);
        return true;
    }

    public ChallengeGameConfig getToPlayGameConfigObj() {
        return toPlayGameConfigObj;
    }

    public void setToPlayGameConfigObj(ChallengeGameConfig toPlayGameConfigObj) {
        this.toPlayGameConfigObj = toPlayGameConfigObj;
    }
}
