/*
 * Configures the shared one-action popup. The des parameter fills the text and is empty by
 * default. The go button closes the popup and then sends TaskV5MsgPageOpen from the id
 * TaskV5PageId. The close button only closes.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 推荐提示弹窗：RecommendTipsPopOpenMsg打开（参数des），去看看打开任务页（共用部分见ActionPopHandleBase）
 */
public class RecommendTipsPopHandle extends ActionPopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "RecommendTipsPopOpenMsg";
    public static final String POP_PAGE = "推荐提示弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "推荐提示弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_GO = POP_PAGE_PREFIX + "去看看按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public RecommendTipsPopHandle() {
        super(OPEN_MSG, POP_PAGE, TEXT_DES, "des", "", BUTTON_GO, "TaskV5MsgPageOpen", "TaskV5PageId", BUTTON_CLOSE);
    }
}
