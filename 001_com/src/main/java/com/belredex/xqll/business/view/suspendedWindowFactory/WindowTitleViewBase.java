/*
 * Fills a floating-window title block: the title text, the money text with "元" appended, and an
 * icon loaded from an online path when one is given. Subclasses set the three control codes in
 * their constructors.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory;

import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UITextView;

/**
 * 悬浮窗信息页的标题区：任务名、图标、奖励金额。控件名由子类按信息页模式给出
 */
public class WindowTitleViewBase extends BusinessViewBase {
    protected String titleUiCode = "";
    protected String iconUiCode = "";
    protected String moneyUiCode = "";

    public void setTitle(String title, String icon, String money) {
        setText(titleUiCode, title);
        // Concatenation runs before setText's null check, so a null money is written as "null元".
        setText(moneyUiCode, money + "元");
        UIBaseView iconView = Factoray.getInstance().getUiObject().getControl(iconUiCode);
        // A null or empty icon leaves the current image unchanged, and so does a control that is
        // not a UIImageView.
        if (iconView instanceof UIImageView && icon != null && !icon.isEmpty()) {
            ((UIImageView) iconView).setOnlinePath(icon);
        }
    }

    /**
     * Controls that are not UITextView are skipped, and null text is written as "".
     */
    protected void setText(String uiCode, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
