/*
 * Holds one challenge game's result as a factory model. Every text field starts as "" and every
 * flag as false, so an unset field reads as empty, not null. challengeTarget and resultUnit have
 * setters but no getters.
 */
package com.frame.abs.business.controller.v9.challengeGame.bztool;

import com.frame.abs.business.model.BusinessModelBase;

/**
 * 一局挑战游戏的结果记录（工厂键ChallengeGameResultRecord）：开始时记下场次（是否挑战场、场次号、场次日期），
 * 游戏页加载完记开始时间，game_over时记游戏ID、得分、目标、单位、是否达成和结束时间（秒），结果弹窗据此领奖和提现
 */
public class ChallengeGameResultRecord extends BusinessModelBase {
    public static final String objKey = "ChallengeGameResultRecord";
    /**
     * The text fields start empty rather than null, so a getter reads "" until a setter stores a
     * value.
     */
    protected String gameId = "";
    protected String scoreValue = "";
    protected String challengeTarget = "";
    protected String resultUnit = "";
    protected boolean gameCompleteState = false;
    /**
     * Zero means the time was not recorded yet.
     */
    protected long gameStartTime = 0;
    protected long gameEndTime = 0;
    protected boolean isChallengGame = false;
    /**
     * The session number is kept as text, as given.
     */
    protected String nowSessionnum = "";
    protected String sessionUseDate = "";

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setScoreValue(String scoreValue) {
        this.scoreValue = scoreValue;
    }

    public String getScoreValue() {
        return scoreValue;
    }

    public void setChallengeTarget(String challengeTarget) {
        this.challengeTarget = challengeTarget;
    }

    public void setResultUnit(String resultUnit) {
        this.resultUnit = resultUnit;
    }

    public void setGameCompleteState(boolean gameCompleteState) {
        this.gameCompleteState = gameCompleteState;
    }

    public boolean isGameCompleteState() {
        return gameCompleteState;
    }

    public long getGameStartTime() {
        return gameStartTime;
    }

    public void setGameStartTime(long gameStartTime) {
        this.gameStartTime = gameStartTime;
    }

    public long getGameEndTime() {
        return gameEndTime;
    }

    public void setGameEndTime(long gameEndTime) {
        this.gameEndTime = gameEndTime;
    }

    public boolean isChallengGame() {
        return isChallengGame;
    }

    public void setChallengGame(boolean isChallengGame) {
        this.isChallengGame = isChallengGame;
    }

    public String getNowSessionnum() {
        return nowSessionnum;
    }

    public void setNowSessionnum(String nowSessionnum) {
        this.nowSessionnum = nowSessionnum;
    }

    public String getSessionUseDate() {
        return sessionUseDate;
    }

    public void setSessionUseDate(String sessionUseDate) {
        this.sessionUseDate = sessionUseDate;
    }
}
