/*
 * Popup asking the user to change the withdrawal account, with its text taken from the des open
 * parameter or a default. The change button closes the popup and sends
 * ChangeAccountPopToBingdingMsg from the id "ChangeAccountPopHandle". The message carries the
 * objKey recorded at open so the opener can recognise its own request. Cancel only closes.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 更换提现账户弹窗：ChangeAccountPopOpenMsg打开（ControlMsgParam.objKey为打开者的辨识卡），
 * 去更换回ChangeAccountPopToBingdingMsg（带回objKey，打开者按它认领：提现详情重新提交订单），取消关闭
 */
public class ChangeAccountPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "ChangeAccountPopOpenMsg";
    public static final String POP_PAGE = "更换账户弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "更换账户弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_CHANGE = POP_PAGE_PREFIX + "去更换按钮";
    public static final String BUTTON_CANCEL = POP_PAGE_PREFIX + "取消按钮";

    public ChangeAccountPopHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = changeClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = cancelClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_DES, getParamValue(parameter, "des", "提现账户信息有误，请更换提现账户后重新提交"));
    }

    /** 去更换：关闭弹窗，通知打开者去更换账户 */
    protected boolean changeClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_CHANGE)) {
            return false;
        }
        // Closing first does not affect the reply: sendWithObjKey reads objKey, and closePop
        // leaves objKey untouched.
        closePop();
        sendWithObjKey("ChangeAccountPopToBingdingMsg", "ChangeAccountPopHandle");
        return true;
    }

    /** 取消：关闭弹窗 */
    protected boolean cancelClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CANCEL);
    }
}
