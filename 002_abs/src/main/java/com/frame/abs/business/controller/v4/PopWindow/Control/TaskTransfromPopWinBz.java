/*
 * Declares a popup whose behaviour comes entirely from ActionPopHandleBase. The constructor hands
 * the base the open message, the page, the text node, the "des" key with an empty fallback, the go
 * button, the message and receiver id paired with that button, and the close button.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 任务转换弹窗：TaskTransfromPopOpenMsg打开（参数des），去完成打开任务页（共用部分见ActionPopHandleBase）
 */
public class TaskTransfromPopWinBz extends ActionPopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "TaskTransfromPopOpenMsg";
    public static final String POP_PAGE = "任务转换弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "任务转换弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_GO = POP_PAGE_PREFIX + "去完成按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public TaskTransfromPopWinBz() {
        // The go button is paired with "TaskV5MsgPageOpen" and "TaskV5PageId", the task-page open
        // named in the class note.
        super(OPEN_MSG, POP_PAGE, TEXT_DES, "des", "", BUTTON_GO, "TaskV5MsgPageOpen", "TaskV5PageId", BUTTON_CLOSE);
    }
}
