/*
 * Shows the user's history earnings and challenge-ticket count as plain text on the challenge-game
 * home page, writing each value through the base view's setText into a fixed text control.
 */
package com.frame.abs.business.view.v10.challengeGame.challengeGameHomePage;

import com.frame.abs.business.view.ViewManageBase;

/**
 * 用户数据信息：
 * <p>
 * 1，初始化显示
 * 2，设置历史收益文字
 * 3，设置挑战卷数量文字
 */
public class ChallengeGameHomePageUserDataView extends ViewManageBase {
    static public String idCard = "ChallengeGameHomePageUserDataView";
    // 查看历史收益按钮
    public static String checkHistoryRecordBtn = "";
    // 增加挑战卷按钮
    public static String addChallengeRollBtn = "";

    // 历史收益金额文本
    public String historyEarnedMoneyTxt = "挑战游戏主页-历史收益";
    // 挑战卷数量文本
    public String challengeRollNum = "挑战游戏主页-挑战券数量";

    /**
     * 1，申明初始化方法
     * 1、初始化历史收益文字
     * 2、初始化挑战卷数量
     */
    public void initShow() {
        // Blanks both texts so the page shows no stale values until callers supply real ones.
        this.setHistoryEarnedMoneyTxt("");
        this.setChallengeRollNum("");
    }

    /**
     * 设置历史收益
     *
     * @param txt 收益文字
     */
    public void setHistoryEarnedMoneyTxt(String txt) {
        this.setText(this.historyEarnedMoneyTxt, txt);
    }

    /**
     * 设置挑战卷数量
     *
     * @param txt 挑战卷数量
     */
    public void setChallengeRollNum(String txt) {
        this.setText(this.challengeRollNum, txt);
    }

}
