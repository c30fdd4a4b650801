/*
 * Holds the settings of one challenge-game entry, all kept as strings. jsonObjChangeToNowObj fills
 * every field from one JSON object and returns the same instance, so a caller can create an
 * object, fill it and add it to a list in one expression. The getters and setters only read and
 * replace single fields. The recommend-order field is the one other code depends on: the config
 * manager parses it as an integer to sort entries.
 */
package com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 游戏挑战赛配置信息类
 */
public class ChallengeGameConfig {
    /**
     * 游戏编号
     */
    private String gameId;
    /**
     * 游戏名称
     */
    private String gameName;
    /**
     * 游戏图标
     */
    private String gameIcon;
    /**
     * 游戏图片
     */
    private String gameImage;
    /**
     * 游戏链接
     */
    private String gameUrl;
    /**
     * 游戏介绍
     */
    private String gameIntroduction;
    /**
     * 游戏在线人数
     */
    private String onlineNumber;
    /**
     * 游戏推荐顺序
     */
    private String challengeGameRecommendOrder;
    /**
     * 挑战目标
     */
    private String challengeTarget;
    /**
     * 游戏成绩单位
     */
    private String resultUnit;
    /**
     * 游戏成绩判定类型
     */
    private String resultJudgmentType;

    /**
     * Reads each of the eleven fields from jsonObj by a key equal to the field name, through the
     * shared JSON tool from the factory. Every field is overwritten, so calling this twice on one
     * object keeps none of the first load. The method returns this, not a copy, so the caller gets
     * the same instance it called the method on.
     */
    public ChallengeGameConfig jsonObjChangeToNowObj(JSONObject jsonObj) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        gameId = jsonTool.getString(jsonObj, "gameId");
        gameName = jsonTool.getString(jsonObj, "gameName");
        gameIcon = jsonTool.getString(jsonObj, "gameIcon");
        gameImage = jsonTool.getString(jsonObj, "gameImage");
        gameUrl = jsonTool.getString(jsonObj, "gameUrl");
        gameIntroduction = jsonTool.getString(jsonObj, "gameIntroduction");
        onlineNumber = jsonTool.getString(jsonObj, "onlineNumber");
        // Stored as text here, but ChallengeGameConfigManage passes it to Integer.parseInt when it
        // sorts. A value that is not a plain integer makes that sort throw a
        // NumberFormatException.
        challengeGameRecommendOrder =
                jsonTool.getString(jsonObj, "challengeGameRecommendOrder");
        challengeTarget = jsonTool.getString(jsonObj, "challengeTarget");
        resultUnit = jsonTool.getString(jsonObj, "resultUnit");
        resultJudgmentType = jsonTool.getString(jsonObj, "resultJudgmentType");
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * The value read by the sorter in ChallengeGameConfigManage; entries with a smaller number
     * come earlier in the managed list.
     */
    public String getChallengeGameRecommendOrder() {
        return challengeGameRecommendOrder;
    }

    public void setChallengeGameRecommendOrder(String challengeGameRecommendOrder) {
        this.challengeGameRecommendOrder = challengeGameRecommendOrder;
    }

    public String getChallengeTarget() {
        return challengeTarget;
    }

    public void setChallengeTarget(String challengeTarget) {
        this.challengeTarget = challengeTarget;
    }

    public String getResultUnit() {
        return resultUnit;
    }

    public void setResultUnit(String resultUnit) {
        this.resultUnit = resultUnit;
    }

    public String getResultJudgmentType() {
        return resultJudgmentType;
    }

    public void setResultJudgmentType(String resultJudgmentType) {
        this.resultJudgmentType = resultJudgmentType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getGameImage() {
        return gameImage;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameIntroduction() {
        return gameIntroduction;
    }

    public void setGameIntroduction(String gameIntroduction) {
        this.gameIntroduction = gameIntroduction;
    }

    public String getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(String onlineNumber) {
        this.onlineNumber = onlineNumber;
    }
}
