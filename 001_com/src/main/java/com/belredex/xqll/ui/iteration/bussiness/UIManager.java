/*
 * Keeps a stack of open page keys and mounts each page's view into the fragmantGuiRoot FrameLayout
 * of the Activity given to setMainActivity. openPage builds the page from its template through
 * FactoryUI, hides the previous top unless the new page is an overlay, and pushes the key.
 * backPage, closePage and closeAll pop or remove keys and detach their views. Each transition
 * sends a page message through Factoray's message object with the page key as sender.
 */
package com.belredex.xqll.ui.iteration.bussiness;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belredex.xqll.BelreDexActivity;
import com.belredex.xqll.R;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;

import java.util.Stack;

/**
 * SDK的页面栈：页面加到BelreDexActivity的fragmantGuiRoot上。打开普通页面时下面的页面隐藏，浮层
 * （page_type 2）不隐藏。打开、返回到（backPage）、关闭分别发送PAGE_OPEN、PAGE_RESUME、PAGE_CLOSE（发送者为页面KEY）
 */
public class UIManager extends BussinessObjectBase {
    /**
     * The top entry is the page the user is on. Each key appears at most once, because openPage
     * refuses keys already on the stack.
     */
    private final Stack<String> pageStack = new Stack<>();
    private Activity mainActivity;

    /**
     * 设置承载页面的Activity（其布局含fragmantGuiRoot）
     */
    public void setMainActivity(Activity activity) {
        this.mainActivity = activity;
    }

    /**
     * 打开页面描述里的页面；没有该页面、没有承载的Activity或页面已打开时返回false
     */
    public synchronized boolean openPage(String pageKey) {
        if (pageKey == null) {
            return false;
        }
        UIBaseView template = FactoryUI.getInstance().getUIControlConfig(pageKey);
        FrameLayout root = getGuiRoot();
        if (template == null || root == null || pageStack.contains(pageKey)) {
            return false;
        }
        // The control is fetched from FactoryUI by key and type Page. removeView detaches any
        // earlier view before init builds a fresh one from the template.
        UIPageBaseView page = getPage(pageKey);
        page.removeView();
        page.init(template);
        // page_type 2 is an overlay and leaves the page below visible so it shows through; any
        // other type sets the page below to GONE.
        if (!pageStack.isEmpty() && page.getPageType() != 2) {
            setVisible(pageStack.peek(), View.GONE);
        }
        // -1 is MATCH_PARENT, so the page fills the root in both directions.
        root.addView(page.getView(), new FrameLayout.LayoutParams(-1, -1));
        pageStack.push(pageKey);
        sendMessage("PAGE_OPEN", pageKey);
        return true;
    }

    /**
     * 关闭栈顶页面，回到下面的页面；BelreDexActivity只剩一个页面时关闭它并结束该Activity（回到打开它的页面）
     */
    public synchronized boolean backPage() {
        // With one page left, back acts only inside BelreDexActivity, where it closes the page and
        // finishes the Activity. In any other Activity, or with an empty stack, it returns false
        // and nothing changes.
        if (pageStack.size() <= 1) {
            if (pageStack.isEmpty() || !(mainActivity instanceof BelreDexActivity)) {
                return false;
            }
            closeAll();
            mainActivity.finish();
            return true;
        }
        // The pop comes before the peek, so the new top is the page underneath. That page is made
        // visible again, since openPage may have set it to GONE, and receives PAGE_RESUME.
        close(pageStack.pop());
        String top = pageStack.peek();
        setVisible(top, View.VISIBLE);
        sendMessage("PAGE_RESUME", top);
        return true;
    }

    /**
     * 关闭指定页面；关闭的是栈顶时下面的页面重新显示（PAGE_RESUME只在backPage回到页面时发）
     */
    public synchronized boolean closePage(String pageKey) {
        if (!pageStack.contains(pageKey)) {
            return false;
        }
        // The stack cannot be empty here because contains found the key. Closing a page that is
        // not on top leaves the visibility of the other pages unchanged.
        boolean isTop = pageStack.peek().equals(pageKey);
        pageStack.remove(pageKey);
        close(pageKey);
        if (isTop && !pageStack.isEmpty()) {
            setVisible(pageStack.peek(), View.VISIBLE);
        }
        return true;
    }

    /**
     * Pops from the top down and sends PAGE_CLOSE for each page in that order. The host Activity
     * is left running.
     */
    public synchronized boolean closeAll() {
        while (!pageStack.isEmpty()) {
            close(pageStack.pop());
        }
        return true;
    }

    /**
     * 页面是否在栈里（已打开）
     */
    public synchronized boolean isPageIn(String pageKey) {
        return pageStack.contains(pageKey);
    }

    /**
     * 栈顶页面的KEY，没有页面时为null
     */
    public synchronized String getCurrentView() {
        return pageStack.isEmpty() ? null : pageStack.peek();
    }

    /**
     * Detaches the page view from its parent, then announces PAGE_CLOSE.
     */
    private void close(String pageKey) {
        View view = getPage(pageKey).getView();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        sendMessage("PAGE_CLOSE", pageKey);
    }

    private void setVisible(String pageKey, int visibility) {
        View view = getPage(pageKey).getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private UIPageBaseView getPage(String pageKey) {
        return (UIPageBaseView) FactoryUI.getInstance().getControl(pageKey, "Page");
    }

    private FrameLayout getGuiRoot() {
        if (mainActivity == null) {
            return null;
        }
        // findViewById returns null when the layout has no fragmantGuiRoot, and openPage then
        // refuses to open.
        return (FrameLayout) mainActivity.findViewById(R.id.fragmantGuiRoot);
    }

    private void sendMessage(String msg, String pageKey) {
        // The sender is the page key and the subtype is Page; no parameter is attached.
        Factoray.getInstance().getMsgObject().sendMessage(msg, pageKey, "Page", null);
    }
}
