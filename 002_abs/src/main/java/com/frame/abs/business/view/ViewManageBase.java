/*
 * Base for view managers. It offers page navigation through a cached UIManager, plus helpers that
 * set show mode or text on controls found by code and do nothing when the control is missing. The
 * FactoryUI and the UIManager are both taken from the Factoray singleton on first use and stored
 * in fields. Subclasses should therefore go through getFactoryUI and getUIManager rather than the
 * fields directly.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIEditTextView;
import com.frame.abs.ui.iteration.control.UITextView;

public class ViewManageBase extends ToolsObjectBase {
    private FactoryUI factoryUI;
    /**
     * Protected, but null until getUIManager has run once, so a subclass reading the field
     * directly may see null.
     */
    protected UIManager uiManager;

    /**
     * 页面管理
     */
    protected void openPage(String code) {
        getUIManager().openPage(code);
    }

    protected void closePage(String code) {
        getUIManager().closePage(code);
    }

    protected void backPage() {
        getUIManager().backPage();
    }

    /**
     * 元素通用操作
     */
    protected void setShowModeView(String uiCode, int showMode) {
        // A code with no matching control is ignored without error.
        UIBaseView uiBaseView = getFactoryUI().getControl(uiCode);
        if (uiBaseView != null) {
            uiBaseView.setShowMode(showMode);
        }
    }

    protected void setShowModeView(UIBaseView uiBaseView, int showMode) {
        if (uiBaseView != null) {
            uiBaseView.setShowMode(showMode);
        }
    }

    /**
     * Only buttons, text views and edit texts get the text; any other control type is ignored. The
     * checks run in this order, so a control matching more than one type is handled by the first
     * match.
     */
    protected void setText(String uiCode, String content) {
        UIBaseView uiBaseView = getFactoryUI().getControl(uiCode);
        if (uiBaseView != null) {
            if (uiBaseView instanceof UIButtonView) {
                ((UIButtonView) uiBaseView).setText(content);
            } else if (uiBaseView instanceof UITextView) {
                ((UITextView) uiBaseView).setText(content);
            } else if (uiBaseView instanceof UIEditTextView) {
                ((UIEditTextView) uiBaseView).setText(content);
            }
        }
    }

    protected void setText(UIBaseView uiBaseView, String content) {
        if (uiBaseView != null) {
            if (uiBaseView instanceof UIButtonView) {
                ((UIButtonView) uiBaseView).setText(content);
            } else if (uiBaseView instanceof UITextView) {
                ((UITextView) uiBaseView).setText(content);
            } else if (uiBaseView instanceof UIEditTextView) {
                ((UIEditTextView) uiBaseView).setText(content);
            }
        }
    }

    protected FactoryUI getFactoryUI() {
        // Fetched once and reused on every later call.
        if (factoryUI == null) {
            factoryUI = Factoray.getInstance().getUiObject();
        }

        return factoryUI;
    }

    protected UIManager getUIManager() {
        if (uiManager == null) {
            // This fetches through Factoray's UI object directly, not getFactoryUI, so calling it
            // does not fill the factoryUI field.
            uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        }

        return uiManager;
    }
}
