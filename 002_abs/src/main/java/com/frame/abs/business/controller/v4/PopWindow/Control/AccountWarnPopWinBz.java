/*
 * Runs the account warning pop-up on PopHandleBase. receiveMsg tries the open handler first, then
 * the confirm button, then the customer service button. showContent writes the des value from the
 * parameter, or a fixed default. Confirm only closes the pop-up, while customer service closes it
 * and then sends OpenContactServiceMsg.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;

/**
 * 账户异常提示弹窗：AccountWarnPopOpenMsg打开（参数des为说明），确定关闭，联系客服打开客服（OpenContactServiceMsg）
 */
public class AccountWarnPopWinBz extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "AccountWarnPopOpenMsg";
    public static final String POP_PAGE = "账户异常提示弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "账户异常提示弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_SURE = POP_PAGE_PREFIX + "确定按钮";
    public static final String BUTTON_SERVICE = POP_PAGE_PREFIX + "联系客服按钮";

    public AccountWarnPopWinBz() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = sureClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = serviceClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        // When the parameter gives no des value, the fixed fallback text is shown.
        setText(TEXT_DES, getParamValue(parameter, "des", "您的账户存在异常，请联系客服处理"));
    }

    /** 确定：关闭弹窗 */
    protected boolean sureClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_SURE);
    }

    /** 联系客服：关闭弹窗并打开客服 */
    protected boolean serviceClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_SERVICE)) {
            return false;
        }
        // The pop-up is closed before the message is sent, the same order the other pop-up buttons
        // use.
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("OpenContactServiceMsg", "", "", "");
        return true;
    }
}
