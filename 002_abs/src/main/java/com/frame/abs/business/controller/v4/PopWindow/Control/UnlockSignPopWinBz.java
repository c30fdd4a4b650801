/*
 * Declares a popup whose behaviour comes entirely from ActionPopHandleBase: the sign-in unlock
 * text node, the "des" key, the go button that opens the task page, and the close button.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 签到未解锁弹窗：UnlockSignPopOpenMsg打开（参数des为解锁条件），去做任务打开任务页（共用部分见ActionPopHandleBase）
 */
public class UnlockSignPopWinBz extends ActionPopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "UnlockSignPopOpenMsg";
    public static final String POP_PAGE = "签到解锁弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "签到解锁弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_GO = POP_PAGE_PREFIX + "去做任务按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public UnlockSignPopWinBz() {
        // Unlike the task-transform popup, this one gives a non-empty fallback text for when the
        // opener supplies no "des".
        super(OPEN_MSG, POP_PAGE, TEXT_DES, "des", "完成任务后解锁签到", BUTTON_GO, "TaskV5MsgPageOpen", "TaskV5PageId", BUTTON_CLOSE);
    }
}
