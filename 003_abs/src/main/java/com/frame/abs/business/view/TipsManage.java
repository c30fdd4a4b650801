/*
 * Builds two reusable prompts from fields set beforehand: a confirm dialog and a toast that closes
 * itself after a delay. Callers set the text, button labels, user data and seconds through the
 * setters, then call a show method. After that, clearPopupInfo resets those fields for the next
 * prompt. The toast's close is posted on a main-looper Handler, and toastClose holds the pending
 * runnable until it runs, so a non-null toastClose also means a close is still scheduled.
 */
package com.frame.abs.business.view;

import android.os.Handler;
import android.os.Looper;

import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.PopWarnView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 通用提示：确定/取消弹窗（“提示弹窗”，按钮经PopProcess回到userData+"_确定消息"或"_取消消息"）
 * 和定时消失的提示（“提示Toast”）。先设内容再show，show之后clearPopupInfo清掉设置
 */
public class TipsManage extends BusinessViewBase {
    public static final String SURE_PAGE = "提示弹窗";
    public static final String SURE_PAGE_CONTENT = "提示弹窗-内容";
    public static final String SURE_PAGE_SURE_BUTTON = "提示弹窗-确定按钮";
    public static final String SURE_PAGE_CANCEL_BUTTON = "提示弹窗-取消按钮";
    public static final String TOAST_PAGE = "提示Toast";
    public static final String TOAST_PAGE_CONTENT = "提示Toast-内容";
    /** 没有设置时提示显示的秒数 */
    public static final int DEFAULT_TOAST_SECONDS = 2;

    /**
     * The setters turn null into "", and clearPopupInfo resets to "", so the show methods can call
     * isEmpty on these fields without null checks.
     */
    protected String tipsInfo = "";
    protected String sureText = "";
    protected String cancelText = "";
    protected String userData = "";
    /**
     * Zero or less means DEFAULT_TOAST_SECONDS is used when the toast is shown.
     */
    protected int countDown = 0;
    private Handler handler = null;
    /**
     * Non-null only from the time a close is scheduled until it runs.
     */
    private Runnable toastClose = null;

    public void setTipsInfo(String tipsInfo) {
        this.tipsInfo = tipsInfo == null ? "" : tipsInfo;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText == null ? "" : sureText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText == null ? "" : cancelText;
    }

    /**
     * 弹窗按钮回来的消息以它开头
     */
    public void setUserData(String userData) {
        this.userData = userData == null ? "" : userData;
    }

    /**
     * 提示显示的秒数；提示已显示时从现在起重新计时
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
        // Reschedules only when a close is pending and the value is positive. For example,
        // setCountDown(5) while a toast is up closes it 5 seconds from now, while setCountDown(0)
        // just stores the value.
        if (toastClose != null && countDown > 0) {
            scheduleToastClose(countDown);
        }
    }

    /**
     * Resets only the content fields; a toast close that is already scheduled still runs.
     */
    public void clearPopupInfo() {
        tipsInfo = "";
        sureText = "";
        cancelText = "";
        userData = "";
        countDown = 0;
    }

    /**
     * 显示确定/取消弹窗；已有提示弹窗时先关掉它
     */
    public void showSureTipsPage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        // A dialog already in the page stack is closed first, so openPage below starts it again.
        if (uiManager.isPageIn(SURE_PAGE)) {
            uiManager.closePage(SURE_PAGE);
        }
        // If the page does not open, no controls are touched, since the lookups below cast and use
        // them without null checks.
        if (!uiManager.openPage(SURE_PAGE)) {
            return;
        }
        PopWarnView pop = (PopWarnView) uiFactoryObj.getControl(SURE_PAGE, UIKeyDefine.PopWarn);
        // The user data is set on the pop control so the replies from its buttons can be told
        // apart by caller.
        pop.setUserData(userData);
        ((UITextView) uiFactoryObj.getControl(SURE_PAGE_CONTENT, UIKeyDefine.TextView)).setText(tipsInfo);
        ((UITextView) uiFactoryObj.getControl(SURE_PAGE_SURE_BUTTON, UIKeyDefine.Button)).setText(sureText.isEmpty() ? "确定" : sureText);
        ((UITextView) uiFactoryObj.getControl(SURE_PAGE_CANCEL_BUTTON, UIKeyDefine.Button)).setText(cancelText.isEmpty() ? "取消" : cancelText);
    }

    /**
     * 显示提示，countDown秒（没设时2秒）后自动关闭
     */
    public void showToastTipsPage() {
        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        if (uiManager.isPageIn(TOAST_PAGE)) {
            uiManager.closePage(TOAST_PAGE);
        }
        if (!uiManager.openPageNotRemove(TOAST_PAGE)) {
            return;
        }
        ((UITextView) uiFactoryObj.getControl(TOAST_PAGE_CONTENT, UIKeyDefine.TextView)).setText(tipsInfo);
        // For example, countDown 0 gives a 2-second toast and countDown 4 gives a 4-second toast.
        scheduleToastClose(countDown > 0 ? countDown : DEFAULT_TOAST_SECONDS);
    }

    private void scheduleToastClose(int seconds) {
        // The Handler is created on first use on the main looper, so the close always runs on the
        // UI thread, whichever thread called show.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (toastClose != null) {
            // Any earlier pending close is cancelled, so only the latest timer can close the
            // toast.
            handler.removeCallbacks(toastClose);
        }
        toastClose = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so setCountDown no longer sees a pending close once this has run.
                toastClose = null;
                UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
                // The page may already be gone, for example closed by another path, so it is
                // checked before closing.
                if (uiManager.isPageIn(TOAST_PAGE)) {
                    uiManager.closePage(TOAST_PAGE);
                }
            }
        };
        // Seconds become milliseconds as a long; for example, 2 gives 2000.
        handler.postDelayed(toastClose, seconds * 1000L);
    }
}
