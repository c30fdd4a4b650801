/*
 * Drives several withdrawal popups: the default-account picker, the bind-phone popup, and the
 * shared success and failure popups, all addressed by the string ids in the constants. Popups are
 * opened through the protected openPage, which re-applies the stored message object to all ten
 * buttons after opening. Because of this, setControlMsgObj can be called before the popups'
 * controls exist. Each radio option is a pair of buttons, one selected and one unselected, and the
 * exchange methods show one of the pair and hide the other.
 */
package com.frame.abs.business.view.AuditTaskModel;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

/**
 * 提现相关弹窗：选择默认提现账户（微信/支付宝单选）、绑定手机、通用成功与失败提示。
 * 单选项各有"未选中"与"选中"两个节点，选中哪一个就显示哪一个。
 */
public class WithdrawalPopPageView extends ToolsObjectBase {
    public static final String accountSelectPageId = "选择默认提现账户弹窗";
    public static final String zfbUnSelectId = "选择默认提现账户弹窗-支付宝单选未选中";
    public static final String zfbSelectId = "选择默认提现账户弹窗-支付宝单选选中";
    public static final String weixinUnSelectId = "选择默认提现账户弹窗-微信单选未选中";
    public static final String weixinSelectId = "选择默认提现账户弹窗-微信单选选中";
    public static final String accountWithdrawButtonId = "选择默认提现账户弹窗-提现按钮";
    public static final String accountCloseButtonId = "选择默认提现账户弹窗-关闭按钮";
    public static final String bindPhonePageId = "绑定手机弹窗";
    public static final String sucPageId = "通用成功提示弹窗";
    public static final String sucContinueButtonId = "通用成功提示弹窗-继续赚钱按钮";
    public static final String sucCloseButtonId = "通用成功提示弹窗-关闭按钮";
    public static final String failPageId = "通用失败提示弹窗";
    public static final String failKnowButtonId = "通用失败提示弹窗-我知道了按钮";
    public static final String failCloseButtonId = "通用失败提示弹窗-关闭按钮";
    public static final String failTipsId = "通用失败提示弹窗-提示文本";

    /**
     * Stays null until setControlMsgObj is called; in that case openPage skips re-applying it.
     */
    protected ControlMsgParam controlMsgObj;

    protected UIBaseView getControl(String id, String type) {
        return Factoray.getInstance().getUiObject().getControl(id, type);
    }

    protected void setShow(String id, String type, boolean show) {
        UIBaseView view = getControl(id, type);
        // Mode 1 when shown, 3 when not; a control that is not found is skipped.
        if (view != null) view.setShowMode(show ? 1 : 3);
    }

    /** 弹窗的控件打开时才建出来：打开后再给按钮带上控件通知对象 */
    protected void openPage(String pageId) {
        getUIManager().openPage(pageId);
        if (controlMsgObj != null) setControlMsgObj(controlMsgObj);
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    /** 弹窗上的按钮都带上调用方的控件通知对象 */
    public void setControlMsgObj(ControlMsgParam controlMsgObj) {
        this.controlMsgObj = controlMsgObj;
        // One list covers the picker, success and failure buttons, including the four radio
        // buttons so their clicks reach the message object; the bind-phone popup has no ids here,
        // and any button whose lookup returns null is skipped.
        String[] buttons = {zfbUnSelectId, zfbSelectId, weixinUnSelectId, weixinSelectId, accountWithdrawButtonId,
                accountCloseButtonId, sucContinueButtonId, sucCloseButtonId, failKnowButtonId, failCloseButtonId};
        for (String id : buttons) {
            UIBaseView view = getControl(id, UIKeyDefine.Button);
            if (view != null) view.setControlMsgObj(controlMsgObj);
        }
    }

    public ControlMsgParam getControlMsgObj() {
        return controlMsgObj;
    }

    public void showAccountSelectPage() {
        // Both options are reset to unselected after opening, so the picker starts with neither
        // account chosen.
        openPage(accountSelectPageId);
        exchangeWeixinSelect(false);
        exchangeZFBSelect(false);
    }

    public void closeAccountSelectPage() {
        getUIManager().closePage(accountSelectPageId);
    }

    /** 微信单选：true显示选中 */
    public void exchangeWeixinSelect(boolean select) {
        // Both nodes are looked up with the Button type; exactly one of the pair ends up with mode
        // 1.
        setShow(weixinSelectId, UIKeyDefine.Button, select);
        setShow(weixinUnSelectId, UIKeyDefine.Button, !select);
    }

    /** 支付宝单选：true显示选中 */
    public void exchangeZFBSelect(boolean select) {
        setShow(zfbSelectId, UIKeyDefine.Button, select);
        setShow(zfbUnSelectId, UIKeyDefine.Button, !select);
    }

    public void showBindPhonePage() {
        openPage(bindPhonePageId);
    }

    public void showWithdrawalSucPage() {
        openPage(sucPageId);
    }

    /** 返回下面的页面（PAGE_RESUME：任务首页据此重新加载） */
    public void closeWithdrawalSucPage() {
        // Unlike closeWithdrawalFailPage, no page id is passed here; the UIManager's back
        // navigation decides which page is left.
        getUIManager().backPage();
    }

    public void showWithdrawalFailPage() {
        openPage(failPageId);
    }

    public void closeWithdrawalFailPage() {
        getUIManager().closePage(failPageId);
    }

    public void setWithdrawalFailTips(String tips) {
        UITextView text = (UITextView) getControl(failTipsId, UIKeyDefine.TextView);
        // Only the text is set here; the failure popup itself is opened by showWithdrawalFailPage,
        // and a missing text control is skipped.
        if (text != null) text.setText(tips);
    }
}
