/*
 * Ties a view object to one UI page code and wraps the UI manager calls that open, close and query
 * it, plus helpers that fill controls by name. The InSdk variants fall back to TaskOpenHelperTool
 * when no usable activity is in front. They also finish the helper activity when closing leaves it
 * with no view.
 */
package com.belredex.xqll.business.view;

import android.app.Activity;

import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UITextView;

/**
 * 页面或弹窗的视图管理基类：打开、关闭页面（pageUiCode），写文本、显示或关闭控件
 */
public class PageShowManageBase extends BusinessViewBase {
    /**
     * Stays empty until a subclass constructor sets its page code; every page call uses it.
     */
    protected String pageUiCode = "";

    public boolean openPage() {
        UIManager uiManager = getUIManager();
        // Opening a page that is already in the manager returns true without opening it again.
        if (uiManager.isPageIn(pageUiCode)) {
            return true;
        }
        return uiManager.openPage(pageUiCode);
    }

    public boolean closePage() {
        return getUIManager().closePage(pageUiCode);
    }

    /**
     * 在SDK的页面里打开；SDK的页面不在前台时（列表嵌在媒体的页面里）由TaskOpenHelperTool启动BelreDexActivity打开
     */
    public void openPageInSdk() {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        // Falls back when there is no activity, it is finishing, or opening through the UI manager
        // fails; short-circuiting means openPage is tried only with a live activity.
        if (activity == null || activity.isFinishing() || !openPage()) {
            ((TaskOpenHelperTool) Factoray.getInstance().getTool("TaskOpenHelperTool")).openPage(pageUiCode);
        }
    }

    /**
     * 关闭页面；它是BelreDexActivity里最后的页面时一并结束BelreDexActivity
     */
    public void closePageInSdk() {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        // The activity is finished only when the close succeeded, no view remains current, and the
        // front activity's class is TaskOpenHelperTool.ACTIVITY_CLASS.
        if (closePage() && getUIManager().getCurrentView() == null && activity != null
                && activity.getClass().getName().equals(TaskOpenHelperTool.ACTIVITY_CLASS)) {
            activity.finish();
        }
    }

    public boolean isOpen() {
        return getUIManager().isPageIn(pageUiCode);
    }

    public String getPageUiCode() {
        return pageUiCode;
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    protected void setText(String uiCode, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        // Missing controls and controls that are not text views are skipped.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }

    protected void setImage(String uiCode, String url) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        // A null or empty url leaves the image as it was.
        if (view instanceof UIImageView && url != null && !url.isEmpty()) {
            ((UIImageView) view).setOnlinePath(url);
        }
    }

    protected void show(String uiCode, boolean isShow) {
        // 1 shows and 3 closes; the control must exist, since getControl's result is used
        // directly.
        Factoray.getInstance().getUiObject().getControl(uiCode).setShowMode(isShow ? 1 : 3);
    }
}
