/*
 * Builds a floating overlay window from the page description registered under PAGE_UI_CODE and
 * attaches it to the system WindowManager. open looks up the template through FactoryUI and
 * re-initialises the shared page control from it. It then detaches the page's view from any
 * previous parent and adds it as a non-focusable, translucent overlay, and close removes it again.
 * windowView doubles as the open flag. Every public method takes the instance lock, so open and
 * close never interleave on windowView and windowManager.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.page;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;

/**
 * 悬浮窗本身（服务进程）：按页面描述"悬浮窗-页面"建立视图，以悬浮窗口（overlay）加到WindowManager
 */
public class SuspendedWindowPageView extends BusinessViewBase {
    public static final String objKey = "SuspendedWindowPageView";
    public static final String PAGE_UI_CODE = "悬浮窗-页面";

    protected View windowView;
    protected WindowManager windowManager;

    /**
     * 打开悬浮窗，已打开时只返回true；页面描述里没有该页面时返回false
     */
    public synchronized boolean open(Context context) {
        if (windowView != null) {
            return true;
        }
        UIBaseView template = FactoryUI.getInstance().getUIControlConfig(PAGE_UI_CODE);
        if (template == null) {
            return false;
        }
        // The page control is fetched from FactoryUI by code and type, and removeView followed by
        // init rebuilds its view from the template, so each open starts from a fresh view.
        UIPageBaseView page = (UIPageBaseView) FactoryUI.getInstance().getControl(PAGE_UI_CODE, UIKeyDefine.Page);
        page.removeView();
        page.init(template);
        View view = page.getView();
        // addView fails for a view that still has a parent, so the view is first detached from
        // wherever a previous host left it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The overlay type depends on the platform level: 26 and above take
        // TYPE_APPLICATION_OVERLAY, older levels TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input
        // to whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // With the window anchored top-left and x left at 0, y=300 places it at the left edge, 300
        // pixels below the top.
        params.y = 300;
        windowManager.addView(view, params);
        windowView = view;
        return true;
    }

    public synchronized void close() {
        if (windowView != null && windowManager != null) {
            try {
                // removeView throws IllegalArgumentException when the view is no longer attached;
                // that case is treated as already closed, and windowView is cleared either way so
                // open can build the window again.
                windowManager.removeView(windowView);
            } catch (IllegalArgumentException e) {
                // 已移除
            }
        }
        windowView = null;
    }

    public synchronized boolean isOpen() {
        return windowView != null;
    }

    public synchronized View getWindowView() {
        return windowView;
    }
}
