/*
 * Shows a retry popup with a description and tells the component that opened it when the user taps
 * retry. receiveMsg tries the open handler first and then the retry click. The retry reply goes to
 * objKey, which the class note says comes from the opener's ControlMsgParam.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 界面加载失败的重试弹窗：UiRetryPopOpenMsg打开（参数des；ControlMsgParam.objKey为打开者），重试回UiRetryMsg（发送者objKey）
 */
public class UiRetryHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "UiRetryPopOpenMsg";
    public static final String POP_PAGE = "界面重试弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "界面重试弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_RETRY = POP_PAGE_PREFIX + "重试按钮";

    public UiRetryHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = retryClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_DES, getParamValue(parameter, "des", "网络异常，请重试"));
    }

    /** 重试：关闭弹窗，通知打开者重试 */
    protected boolean retryClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_RETRY)) {
            return false;
        }
        // The popup is closed before the retry notice goes out, so a failed retry can open it
        // again.
        closePop();
        // objKey is inherited from the base and addresses the reply to whichever component opened
        // this popup.
        sendWithObjKey("UiRetryMsg", objKey);
        return true;
    }
}
