/*
 * Fills the card-pack reminder popup, identified by pageUiCode, with a card name and an add-on
 * amount, and chooses which of its two action buttons is visible.
 */
package com.belredex.xqll.business.view.cardPack;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 卡包提醒弹窗：卡名和加价金额；有可领的卡时显示立即领取，已有可用的卡时显示立即使用
 */
public class CardBagRemindPopPageManage extends PageShowManageBase {
    public static final String objKey = "cardBagRemindPopPageManage";

    public CardBagRemindPopPageManage() {
        pageUiCode = "卡包提醒弹窗";
    }

    public void setCardName(String text) {
        setText("卡包提醒弹窗-卡名", text);
    }

    public void setAddMoney(String text) {
        setText("卡包提醒弹窗-加价金额", text);
    }

    /**
     * 按卡的状态显示按钮：canGet为有可领的卡（立即领取），否则为已有卡可用（立即使用）
     */
    public void setButtonState(boolean canGet) {
        show("卡包提醒弹窗-立即领取按钮", canGet);
        show("卡包提醒弹窗-立即使用按钮", !canGet);
    }
}
