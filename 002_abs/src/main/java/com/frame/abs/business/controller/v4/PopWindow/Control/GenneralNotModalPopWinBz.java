/*
 * Popup showing one description from the des open parameter, empty when missing, with a single
 * close button. receiveMsg handles the open message first and the close click second. Closing goes
 * through closePop, so a monitor key from the open message is reported.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 通用非模态弹窗：GenneralNotModalPopOpenMsg打开（参数des），只有关闭按钮
 */
public class GenneralNotModalPopWinBz extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "GenneralNotModalPopOpenMsg";
    public static final String POP_PAGE = "通用非模态弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "通用非模态弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public GenneralNotModalPopWinBz() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_DES, getParamValue(parameter, "des", ""));
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CLOSE);
    }
}
