package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;

/**
 * 新人提现弹窗：NewWithdrawPopOpenMsg打开（参数money），立即提现发起提现请求（WithdrawRequsetStartMsg）
 */
public class NewWithdrawPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "NewWithdrawPopOpenMsg";
    public static final String POP_PAGE = "新人提现弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "新人提现弹窗-";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String BUTTON_WITHDRAW = POP_PAGE_PREFIX + "立即提现按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public NewWithdrawPopHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = withdrawClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_MONEY, getParamValue(parameter, "money", "0"));
    }

    /** 立即提现：关闭弹窗并发起提现 */
    protected boolean withdrawClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_WITHDRAW)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("WithdrawRequsetStartMsg", "", "", "");
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CLOSE);
    }
}
