/*
 * Keeps a stack of page keys that mirrors the views added to the activity's guiRoot FrameLayout,
 * which it looks up by resource name on every use. openPage accepts only keys present in a loaded
 * description, builds or reuses the page control through FactoryUI, and pushes the key after the
 * view is attached. backPage and closeAll pop and detach, and each change is announced through
 * MessageManager.
 */
package com.frame.appTest.ui.iteration.bussiness;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.UIKeyDefine;
import com.frame.appTest.ui.iteration.control.UIPageBaseView;

import java.util.Stack;

/**
 * 页面栈：页面加到MainActivity的guiRoot上。打开普通页面时下面的页面隐藏，浮层（page_type 2）不隐藏。
 * 打开、恢复、关闭分别发送PAGE_OPEN、PAGE_RESUME、PAGE_CLOSE（发送者为页面KEY，类型Page）
 */
public class UIManager extends BussinessBase {
    private Stack<String> pageStack = new Stack<>();

    public boolean openPage(String pageKey) {
        if (FactoryUI.getInstance().getUIControlConfig(pageKey) == null) {
            return false;
        }
        Activity activity = EnvironmentTool.getInstance().getActivity();
        UIPageBaseView page = (UIPageBaseView) FactoryUI.getInstance().getControl(pageKey, UIKeyDefine.Page);
        View view = page.createView(activity);
        // A cached page whose view is still attached is already open, so a second open is refused
        // instead of adding the same view twice, which Android rejects.
        if (view.getParent() != null) {
            return false;
        }
        // Only the current top is hidden; pages further down were hidden when they were first
        // covered. An overlay with page_type 2 leaves the top visible.
        if (!pageStack.isEmpty() && page.getPageType() != 2) {
            getPage(pageStack.peek()).getView().setVisibility(View.GONE);
        }
        // -1 is MATCH_PARENT, so each page fills guiRoot in both directions.
        getGuiRoot().addView(view, new FrameLayout.LayoutParams(-1, -1));
        pageStack.push(pageKey);
        sendMessage("PAGE_OPEN", pageKey);
        return true;
    }

    /**
     * 关闭栈顶页面，回到下面的页面；只剩一个页面时不处理
     */
    public boolean backPage() {
        // Back never pops the bottom page; closeAll is the only call that removes it.
        if (pageStack.size() <= 1) {
            return false;
        }
        // Closed pages keep their cached control and view in FactoryUI, so reopening a page reuses
        // the same view and its state.
        close(pageStack.pop());
        String top = pageStack.peek();
        // Made visible unconditionally, which also covers a page that an overlay never hid.
        getPage(top).getView().setVisibility(View.VISIBLE);
        sendMessage("PAGE_RESUME", top);
        return true;
    }

    public boolean closeAll() {
        while (!pageStack.isEmpty()) {
            close(pageStack.pop());
        }
        return true;
    }

    /**
     * 栈顶页面的KEY，没有页面时为null
     */
    public String getCurrentView() {
        return pageStack.isEmpty() ? null : pageStack.peek();
    }

    private void close(String pageKey) {
        getGuiRoot().removeView(getPage(pageKey).getView());
        sendMessage("PAGE_CLOSE", pageKey);
    }

    private UIPageBaseView getPage(String pageKey) {
        return (UIPageBaseView) FactoryUI.getInstance().getControl(pageKey, UIKeyDefine.Page);
    }

    private FrameLayout getGuiRoot() {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        // guiRoot is resolved by name at runtime, so the current activity's layout must contain a
        // FrameLayout with that id for any page to be shown.
        int id = activity.getResources().getIdentifier("guiRoot", "id", activity.getPackageName());
        return (FrameLayout) activity.findViewById(id);
    }

    private void sendMessage(String msg, String pageKey) {
        MessageManager pMsg = (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
        pMsg.sendMessage(msg, pageKey, UIKeyDefine.Page, null);
    }
}
