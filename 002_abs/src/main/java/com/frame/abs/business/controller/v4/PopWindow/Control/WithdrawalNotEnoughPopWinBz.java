/*
 * Declares a popup whose behaviour comes entirely from ActionPopHandleBase: a description node
 * with a fallback text, a go button paired with the task-page open, and a close button.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 提现金额不足弹窗：WithdrawalNotEnoughPopOpenMsg打开（参数des），去赚钱打开任务页（共用部分见ActionPopHandleBase）
 */
public class WithdrawalNotEnoughPopWinBz extends ActionPopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "WithdrawalNotEnoughPopOpenMsg";
    public static final String POP_PAGE = "提现金额不足弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "提现金额不足弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_GO = POP_PAGE_PREFIX + "去赚钱按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public WithdrawalNotEnoughPopWinBz() {
        // The fallback text covers openers that send no "des" value.
        super(OPEN_MSG, POP_PAGE, TEXT_DES, "des", "余额不足，快去做任务赚钱吧", BUTTON_GO, "TaskV5MsgPageOpen", "TaskV5PageId", BUTTON_CLOSE);
    }
}
