/*
 * General confirm/cancel popup: the title, body and both button labels come from the open
 * parameters, each with a default. Either button closes the popup and replies to the opener. The
 * objKey recorded at open is used both as the sender id and inside the ControlMsgParam, so the
 * opener can tell its reply apart from others.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 通用模态弹窗：GenneralModalPopOpenMsg打开（参数title、des、sureText、cancelText；ControlMsgParam.objKey为打开者），
 * 确定回GenneralModalPopSureMsg、取消回GenneralModalPopCancelMsg（发送者为objKey，参数带回objKey）
 */
public class GenneralModalPopWinBz extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "GenneralModalPopOpenMsg";
    public static final String POP_PAGE = "通用模态弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "通用模态弹窗-";
    public static final String TEXT_TITLE = POP_PAGE_PREFIX + "标题";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_SURE = POP_PAGE_PREFIX + "确定按钮";
    public static final String BUTTON_CANCEL = POP_PAGE_PREFIX + "取消按钮";

    public GenneralModalPopWinBz() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = sureClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = cancelClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_TITLE, getParamValue(parameter, "title", "提示"));
        setText(TEXT_DES, getParamValue(parameter, "des", ""));
        // Button labels are set through setText, which changes them only when the button control
        // is a UITextView.
        setText(BUTTON_SURE, getParamValue(parameter, "sureText", "确定"));
        setText(BUTTON_CANCEL, getParamValue(parameter, "cancelText", "取消"));
    }

    /** 确定：关闭弹窗，回确定消息 */
    protected boolean sureClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_SURE)) {
            return false;
        }
        closePop();
        // objKey is still set here because closePop clears only monitorKey. An opener that passed
        // no objKey gets an empty sender id.
        sendWithObjKey("GenneralModalPopSureMsg", objKey);
        return true;
    }

    /** 取消：关闭弹窗，回取消消息 */
    protected boolean cancelClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_CANCEL)) {
            return false;
        }
        closePop();
        sendWithObjKey("GenneralModalPopCancelMsg", objKey);
        return true;
    }
}
