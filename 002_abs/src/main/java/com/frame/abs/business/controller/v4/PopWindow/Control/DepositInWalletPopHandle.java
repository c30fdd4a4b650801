package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;

/**
 * 存入钱包弹窗：DepositInWalletPopOpenMsg打开（参数money为已存入钱包的金额），去提现打开我的页面
 */
public class DepositInWalletPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "DepositInWalletPopOpenMsg";
    public static final String POP_PAGE = "存入钱包弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "存入钱包弹窗-";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String BUTTON_WITHDRAW = POP_PAGE_PREFIX + "去提现按钮";
    public static final String BUTTON_KNOW = POP_PAGE_PREFIX + "我知道了按钮";

    public DepositInWalletPopHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = withdrawClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = knowClickHandle(id, msg, parameter);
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

    /** 我知道了：关闭弹窗 */
    protected boolean knowClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_KNOW);
    }
}
