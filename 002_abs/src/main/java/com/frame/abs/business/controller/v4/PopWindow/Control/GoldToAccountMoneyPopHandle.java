package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;

/**
 * 金币已转为余额弹窗：GoldToAccountMoneyPopOpenMsg打开（参数money为可提现余额），去提现打开我的页面
 */
public class GoldToAccountMoneyPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "GoldToAccountMoneyPopOpenMsg";
    public static final String POP_PAGE = "金币转余额弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "金币转余额弹窗-";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String BUTTON_WITHDRAW = POP_PAGE_PREFIX + "去提现按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public GoldToAccountMoneyPopHandle() {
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

    /** 去提现：关闭弹窗并打开我的页面 */
    protected boolean withdrawClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_WITHDRAW)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("V4openMyPage", "", "", "");
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CLOSE);
    }
}
