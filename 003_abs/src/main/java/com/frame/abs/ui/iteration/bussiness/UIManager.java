/*
 * Page facade over UIPageViewManager. Each open call resolves a page key to a UIPageBaseView
 * template through FactoryUI; when none exists it logs an error and returns false. Otherwise it
 * hands the template to the view manager, which also handles closing, going back, stack checks and
 * the current page. The class also remembers the main Activity and passes the current Activity on
 * to EnvironmentTool.
 */
package com.frame.abs.ui.iteration.bussiness;

import android.app.Activity;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.uimanager.UIPageViewManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;

import java.util.ArrayList;

/**
 * 页面管理：按页面节点名打开、关闭、返回页面，页面栈由UIPageViewManager维护。
 * 打开、恢复、关闭分别发送PAGE_OPEN、PAGE_RESUME、PAGE_CLOSE（发送者为页面KEY，类型Page）
 */
public class UIManager extends ObjectBase {
    private UIPageViewManager m_pPageViewManager = new UIPageViewManager();
    private Activity m_pMainActivity = null;

    public UIManager() {
        // The view manager is initialised once, when FactoryUI first creates this UIManager.
        m_pPageViewManager.init();
    }

    /**
     * 打开页面，当前页面的视图移走（浮层页面page_type为2时保留）；没有该页面描述时返回false
     */
    public boolean openPage(String pageKey) {
        UIPageBaseView template = getPageTemplate(pageKey, "openPage");
        if (template == null) {
            return false;
        }
        // Passing false here, and true in openPageNotRemove, is the only difference between the
        // two methods.
        return m_pPageViewManager.openPage(template, null, false);
    }

    /**
     * 打开页面，当前页面的视图留在下面
     */
    public boolean openPageNotRemove(String pageKey) {
        UIPageBaseView template = getPageTemplate(pageKey, "openPageNotRemove");
        if (template == null) {
            return false;
        }
        return m_pPageViewManager.openPage(template, null, true);
    }

    /**
     * 把页面铺满加到窗口上，不进页面栈（广告位等浮窗）；加上后发PAGE_OPEN，页面上的广告位随之展示
     */
    public boolean loadPage(String pageKey) {
        UIPageBaseView template = getPageTemplate(pageKey, "loadPage");
        // Because of short-circuiting, openToastWindow is called only once a page template was
        // found.
        if (template == null || !m_pPageViewManager.openToastWindow(template, null)) {
            return false;
        }
        // PAGE_OPEN is sent only after the window was added, with the page key as sender and Page
        // as the subtype.
        Factoray.getInstance().getMsgObject().sendMessage("PAGE_OPEN", pageKey, "Page", null);
        return true;
    }

    public boolean backPage() {
        return m_pPageViewManager.backPage();
    }

    public boolean closePage(String pageKey) {
        return m_pPageViewManager.closePage(pageKey);
    }

    /**
     * 关闭页面：在最上面时返回上一页（下面被移开的页面再显示出来），不在最上面时按KEY关闭
     */
    public boolean closeOrBackPage(String pageKey) {
        // A null pageKey throws NullPointerException. The top page goes through backPage, and any
        // other page is closed by key.
        return pageKey.equals(getCurrentView()) ? backPage() : closePage(pageKey);
    }

    public boolean closeAll() {
        return m_pPageViewManager.closeAll();
    }

    /**
     * 栈顶页面的KEY，没有页面时为null
     */
    public String getCurrentView() {
        return m_pPageViewManager.getCurrentView();
    }

    /**
     * 页面移出页面栈，下次关闭或返回页面时关闭它
     */
    public void inputDisStack(String pageKey) {
        m_pPageViewManager.inputDisStack(pageKey);
    }

    /**
     * 页面是否在页面栈中
     */
    public boolean isPageIn(String pageKey) {
        return m_pPageViewManager.isInView(pageKey);
    }

    /**
     * 主Activity：第一个打开的Activity
     */
    public Activity getMainActivity() {
        // Resolved once and then cached, so later Activity changes do not update it.
        if (m_pMainActivity == null) {
            ArrayList<Activity> activitys = EnvironmentTool.getInstance().getActivitys();
            // With no tracked Activities the current one is used. That may be null, in which case
            // the next call tries again.
            m_pMainActivity = activitys.isEmpty() ? EnvironmentTool.getInstance().getActivity() : activitys.get(0);
        }
        return m_pMainActivity;
    }

    /**
     * 设置页面所在的当前Activity；null不改变
     */
    public void setCurActivity(Activity activity) {
        // Ignoring null keeps EnvironmentTool's current Activity from being cleared.
        if (activity != null) {
            EnvironmentTool.getInstance().setActivity(activity);
        }
    }

    private UIPageBaseView getPageTemplate(String pageKey, String method) {
        UIBaseView template = FactoryUI.getInstance().getUIControlConfig(pageKey);
        if (template instanceof UIPageBaseView) {
            return (UIPageBaseView) template;
        }
        // Logs at level 3 (error) with the calling method's name, so a missing description shows
        // in the absUI log before the caller returns false.
        UILogManagement pLogMgr = (UILogManagement) FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
        pLogMgr.LogPrintln("UIManager", method, "0", "3", "没有页面描述：" + pageKey);
        return null;
    }
}
