/*
 * Holds the home page node names and writes the balance, poke entry and card texts through the
 * base view helpers.
 */
package com.frame.abs.business.controller.v4.HomePage.view;

import com.frame.abs.business.view.ViewManageBase;

/**
 * 4.0首页的界面管理：打开首页，显示用户余额、戳一下入口和我的卡牌
 */
public class HomePageManage extends ViewManageBase {
    public static final String PAGE_ID = "4.0首页";
    /** 我的余额（金币） */
    public static final String GOLD_TEXT = "4.0首页内容层-我的余额层-提现文本";
    /** 戳一下入口 */
    public static final String CYX_BUTTON = "4.0首页内容层-戳一下按钮动画";
    public static final String CYX_TEXT = "4.0首页内容层-戳一下文本";
    /** 我的卡牌 */
    public static final String CARD_TEXT = "4.0首页内容层-我的卡牌层-卡牌名称";

    /** 首页是首层页面：和任务页（TaskPageManage.openTaskPage）一样先关闭所有页面，返回键在首页上确认退出 */
    public void openHomePage() {
        getUIManager().closeAll();
        openPage(PAGE_ID);
    }

    /** 显示余额，gold为金币数 */
    public void setGold(String gold) {
        // Null or empty gold shows 0, so a missing balance reads as zero instead of blank.
        setText(GOLD_TEXT, "我的余额：" + (gold == null || gold.isEmpty() ? "0" : gold) + "金币");
    }

    /** 戳一下入口：显示入口和提示文字 */
    public void setCyxPage() {
        // The button and its text are switched together, so the entry is shown or hidden as a
        // whole.
        setShowModeView(CYX_BUTTON, 1);
        setShowModeView(CYX_TEXT, 1);
        setText(CYX_TEXT, "戳一下，领红包");
    }

    /** 隐藏戳一下入口 */
    public void hideCyxPage() {
        setShowModeView(CYX_BUTTON, 3);
        setShowModeView(CYX_TEXT, 3);
    }

    /** 显示当前使用中的卡牌，没有时显示暂无 */
    public void setCardName(String cardName) {
        // A null or empty card name shows the no-card text.
        setText(CARD_TEXT, cardName == null || cardName.isEmpty() ? "暂无卡牌" : cardName);
    }
}
