/*
 * Configures the shared one-action popup. The money parameter fills the amount text, defaulting to
 * "0" when missing or empty. The withdraw button closes the popup and then sends V4openMyPage with
 * an empty sender id. The know button only closes.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 存入钱包弹窗：DepositInWalletPopOpenMsg打开（参数money为已存入钱包的金额），去提现打开我的页面
 */
public class DepositInWalletPopHandle extends ActionPopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "DepositInWalletPopOpenMsg";
    public static final String POP_PAGE = "存入钱包弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "存入钱包弹窗-";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String BUTTON_WITHDRAW = POP_PAGE_PREFIX + "去提现按钮";
    public static final String BUTTON_KNOW = POP_PAGE_PREFIX + "我知道了按钮";

    public DepositInWalletPopHandle() {
        super(OPEN_MSG, POP_PAGE, TEXT_MONEY, "money", "0", BUTTON_WITHDRAW, "V4openMyPage", "", BUTTON_KNOW);
    }
}
