/*
 * Fills the withdrawal page and the two account-binding pages from arguments and from the
 * PersonInfoRecord model, and reads input text back. displayWithdrawalPage opens the page, writes
 * the balance and labels the six amount buttons. selectMoney and selectPlatform then mark the
 * chosen options. Each helper looks its control up by id on every call and skips controls that are
 * missing or of the wrong kind.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 个人中心-提现页：金币余额、可提现金额、提现金额选项、微信/支付宝选项；
 * 以及提现账户的绑定页（绑定微信、绑定支付宝）
 */
public class PersonCenterWithdrawalPageManage extends BusinessViewBase {
    public static final String PAGE_ID = "提现页";
    public static final String GOLD_TEXT = "提现页-金币余额";
    public static final String MONEY_TEXT = "提现页-可提现金额";
    /** 金额选项按钮名：前缀+序号（1起） */
    public static final String MONEY_OPTION = "提现页-金额选项";
    public static final String WECHAT_OPTION = "提现页-微信选项";
    public static final String ALIPAY_OPTION = "提现页-支付宝选项";
    /** 可选的提现金额（元），与金额选项按钮一一对应 */
    public static final String[] MONEY_OPTIONS = {"1", "5", "10", "20", "50", "100"};

    public static final String WECHAT_BIND_PAGE = "绑定微信";
    public static final String ALIPAY_BIND_PAGE = "绑定支付宝";

    /**
     * 打开提现页
     * @param gold 金币余额
     * @param money 可提现金额（元）
     */
    public void displayWithdrawalPage(String gold, String money) {
        getUIManager().openPage(PAGE_ID);
        setGoldInfo(gold, money);
        for (int i = 0; i < MONEY_OPTIONS.length; i++) {
            setText(MONEY_OPTION + (i + 1), MONEY_OPTIONS[i] + "元");
        }
    }

    /** 刷新余额 */
    public void setGoldInfo(String gold, String money) {
        setText(GOLD_TEXT, gold);
        // Only money gets the yuan suffix; gold is written as passed.
        setText(MONEY_TEXT, money + "元");
    }

    /** 选中第index个金额（0起），其余取消 */
    public void selectMoney(int index) {
        // index counts from 0 while button names count from 1; an index outside 0 to 5, such as
        // -1, deselects all six.
        for (int i = 0; i < MONEY_OPTIONS.length; i++) {
            setSelect(MONEY_OPTION + (i + 1), i == index);
        }
    }

    /** 选中提现平台（PersonInfoRecord.DefultAccount.weixin / zfb） */
    public void selectPlatform(String account) {
        // Each option is set on its own, so an account value that matches neither constant
        // deselects both.
        setSelect(WECHAT_OPTION, PersonInfoRecord.DefultAccount.weixin.equals(account));
        setSelect(ALIPAY_OPTION, PersonInfoRecord.DefultAccount.zfb.equals(account));
    }

    /** 打开绑定微信提现账户页，已填的实名预先填入 */
    public void displayWechatBindWithdrawalAccount() {
        getUIManager().openPage(WECHAT_BIND_PAGE);
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // Only the stored WeChat account decides which status text shows; the visible one gets
        // mode 1 and the other mode 3.
        boolean isBind = person.getWeChatAccount() != null && !person.getWeChatAccount().isEmpty();
        setShowMode("绑定微信-去绑定文本", isBind ? 3 : 1);
        setShowMode("绑定微信-已绑定文本", isBind ? 1 : 3);
        // An empty or null stored name leaves the name input unchanged.
        if (person.getWeChatRealName() != null && !person.getWeChatRealName().isEmpty()) {
            setText("绑定微信-姓名输入框", person.getWeChatRealName());
        }
    }

    /** 打开绑定支付宝提现账户页，已填的账号与实名预先填入 */
    public void displayAlipayBindWithdrawalAccount() {
        getUIManager().openPage(ALIPAY_BIND_PAGE);
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // Each field is prefilled only when its stored value is non-empty; otherwise the input
        // keeps its current text.
        if (person.getAlipayAccount() != null && !person.getAlipayAccount().isEmpty()) {
            setText("绑定支付宝-支付宝输入框", person.getAlipayAccount());
        }
        if (person.getAlipayRealName() != null && !person.getAlipayRealName().isEmpty()) {
            setText("绑定支付宝-姓名输入框", person.getAlipayRealName());
        }
    }

    /** 绑定页输入框的内容 */
    public String getInputText(String code) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // A missing or non-text control yields an empty string rather than null.
        return view instanceof UITextView ? ((UITextView) view).getText() : "";
    }

    public void returnLastPage() {
        getUIManager().backPage();
    }

    private UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    private void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // Null text is written as empty.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }

    private void setSelect(String code, boolean isSelect) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // Only button controls take the selected state; anything else is skipped.
        if (view instanceof UIButtonView) {
            ((UIButtonView) view).setSelect(isSelect);
        }
    }

    private void setShowMode(String code, int mode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        if (view != null) {
            view.setShowMode(mode);
        }
    }
}
