/*
 * Configures the shared one-action popup. The money parameter fills the amount text, defaulting to
 * "0" when missing or empty. The withdraw button closes the popup and then sends V4openMyPage with
 * an empty sender id. The close button only closes.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 金币已转为余额弹窗：GoldToAccountMoneyPopOpenMsg打开（参数money为可提现余额），去提现打开我的页面
 */
public class GoldToAccountMoneyPopHandle extends ActionPopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "GoldToAccountMoneyPopOpenMsg";
    public static final String POP_PAGE = "金币转余额弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "金币转余额弹窗-";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String BUTTON_WITHDRAW = POP_PAGE_PREFIX + "去提现按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public GoldToAccountMoneyPopHandle() {
        super(OPEN_MSG, POP_PAGE, TEXT_MONEY, "money", "0", BUTTON_WITHDRAW, "V4openMyPage", "", BUTTON_CLOSE);
    }
}
