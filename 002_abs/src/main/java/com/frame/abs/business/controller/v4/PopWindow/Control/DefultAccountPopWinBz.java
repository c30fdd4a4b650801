/*
 * Popup for picking a default withdrawal account, opened by its own open message or by two binding
 * messages. The WeChat and Alipay buttons each close it and send a binding notice from the id
 * "绑定默认账号"; the close button only closes. A binding message that carries a ControlMsgParam is
 * passed to WithdrawalPopPageView instead of opening this popup.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.business.view.AuditTaskModel.WithdrawalPopPageView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

/**
 * 默认提现账户弹窗：DefultAccountPopOpenMsg打开，没有提现账户时领奖的绑定消息也打开它（见bindingMsgHandle）；选微信或支付宝后发“通知绑定微信/支付宝默认账号”（发送者“绑定默认账号”）
 */
public class DefultAccountPopWinBz extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "DefultAccountPopOpenMsg";
    public static final String POP_PAGE = "默认提现账户弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "默认提现账户弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_WX = POP_PAGE_PREFIX + "微信按钮";
    public static final String BUTTON_ZFB = POP_PAGE_PREFIX + "支付宝按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public DefultAccountPopWinBz() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = bindingMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = weixinClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = zfbClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_DES, getParamValue(parameter, "des", "请选择默认提现账户"));
    }

    /**
     * 没有提现账户时领奖（签到领奖BINGDING_START_MSG/“提现账户绑定界面显示”，挑战游戏领奖）：打开本弹窗；
     * 提现弹窗带来控件通知对象的“提现账户绑定界面显示”打开它的选择默认提现账户弹窗，按钮带上这个对象，由提现弹窗的流程处理
     */
    protected boolean bindingMsgHandle(String id, String msg, Object parameter) {
        // BINGDING_START_MSG is accepted from any sender, while "提现账户绑定界面显示" is accepted only from
        // the sender "提现账户绑定".
        if (!msg.equals("BINGDING_START_MSG") && !(msg.equals("提现账户绑定界面显示") && id.equals("提现账户绑定"))) {
            return false;
        }
        // With a ControlMsgParam, the withdrawal page's own selection view is shown and given that
        // object, and this popup is not opened.
        if (parameter instanceof ControlMsgParam) {
            WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView) Factoray.getInstance().getTool("WithdrawalPopPageView");
            withdrawalPopPageView.showAccountSelectPage();
            withdrawalPopPageView.setControlMsgObj((ControlMsgParam) parameter);
            return true;
        }
        // Otherwise the open handler is reused by passing OPEN_MSG as the message, so its name
        // check passes. Because the parameter is not a ControlMsgParam, both keys are cleared and
        // the description falls back to its default.
        return openMsgHandle(id, OPEN_MSG, parameter);
    }

    /** 选微信 */
    protected boolean weixinClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_WX)) {
            return false;
        }
        closePop();
        // Closing first means any monitor notification goes out before the binding notice.
        Factoray.getInstance().getMsgObject().sendMessage("通知绑定微信默认账号", "绑定默认账号", "", "");
        return true;
    }

    /** 选支付宝 */
    protected boolean zfbClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_ZFB)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("通知绑定支付宝默认账号", "绑定默认账号", "", "");
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CLOSE);
    }
}
