/*
 * Controls the real-name verification popup: it opens and closes the popup through the UIManager,
 * reads the trimmed name and ID number from its two inputs, and tracks the agreement checkbox. The
 * checkbox is made of two layers, and setCheck keeps isCheck and their show modes in step.
 */
package com.frame.abs.business.view.v7;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 实名认证弹窗（工厂键BodyCertificationPopManage）：姓名、身份证号输入框和协议复选框（选中/未选中两个图标层）
 */
public class BodyCertificationPopManage extends ToolsObjectBase {
    public static final String objKey = "BodyCertificationPopManage";
    public static final String POP_PAGE = "实名认证弹窗";
    public static final String NAME_INPUT = "实名认证弹窗-内容层-姓名输入框";
    public static final String IDCARD_INPUT = "实名认证弹窗-内容层-身份证输入框";
    public static final String CHECK_ON = "实名认证弹窗-内容层-协议层-复选框-选中";
    public static final String CHECK_OFF = "实名认证弹窗-内容层-协议层-复选框-未选中";
    /** 是否已勾选协议 */
    protected boolean isCheck = false;

    public void openPop() {
        getUIManager().openPageNotRemove(POP_PAGE);
    }

    public void closePop() {
        getUIManager().closePage(POP_PAGE);
    }

    public boolean isCheck() {
        return isCheck;
    }

    /** 勾选或取消协议，显示对应的图标层 */
    public void setCheck(boolean isCheck) {
        // isCheck starts false, and the icon layers are not touched until this method is first
        // called.
        this.isCheck = isCheck;
        // The two layers get opposite modes, 1 and 3, so exactly one of them is set to 1.
        setShowMode(CHECK_ON, isCheck ? 1 : 3);
        setShowMode(CHECK_OFF, isCheck ? 3 : 1);
    }

    /** 输入的姓名（去掉首尾空格） */
    public String getName() {
        return getInputText(NAME_INPUT);
    }

    /** 输入的身份证号（去掉首尾空格） */
    public String getIdcard() {
        return getInputText(IDCARD_INPUT);
    }

    /**
     * Returns "" when the control is missing, is not a text view or holds null, so callers never
     * get null; " abc " becomes "abc".
     */
    protected String getInputText(String uiCode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view instanceof UITextView) {
            String text = ((UITextView) view).getText();
            return text == null ? "" : text.trim();
        }
        return "";
    }

    /**
     * A missing control is skipped silently.
     */
    protected void setShowMode(String uiCode, int showMode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view != null) {
            view.setShowMode(showMode);
        }
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
