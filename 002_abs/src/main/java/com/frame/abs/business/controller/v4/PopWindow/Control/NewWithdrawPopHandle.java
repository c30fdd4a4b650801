/*
 * Configures the shared one-action popup. The money parameter fills the amount text, defaulting to
 * "0" when missing or empty. The withdraw button closes the popup and then sends
 * WithdrawRequsetStartMsg with an empty sender id. The close button only closes.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 新人提现弹窗：NewWithdrawPopOpenMsg打开（参数money），立即提现发起提现请求（WithdrawRequsetStartMsg）
 */
public class NewWithdrawPopHandle extends ActionPopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "NewWithdrawPopOpenMsg";
    public static final String POP_PAGE = "新人提现弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "新人提现弹窗-";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String BUTTON_WITHDRAW = POP_PAGE_PREFIX + "立即提现按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public NewWithdrawPopHandle() {
        super(OPEN_MSG, POP_PAGE, TEXT_MONEY, "money", "0", BUTTON_WITHDRAW, "WithdrawRequsetStartMsg", "", BUTTON_CLOSE);
    }
}
