/*
 * Drives the business layer's UI framework under Robolectric, on top of the app start the harness
 * provides. Each test opens pages by key on the UIManager, finds controls by node name through
 * FactoryUI, clicks their views and drains the main looper so that routed messages take effect,
 * then asserts on the page stack and the views. Every test calls startBusinessLayer first, because
 * it fills the ui field and empties the page stack once the login page is reached. Recorder and
 * recordBusinessKey use reflection to put a message-recording business object into the Factoray
 * registry, so a test can see which message a click sends.
 */
package com.frame.abs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;
import com.frame.appTest.Harness;
import com.frame.appTest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The business layer's UI framework: pages of the u file, controls by node name, clicks routed by the
 * event-binding table, and the TipsManage popup whose buttons come back through PopProcess to the business
 * object the table binds.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsUiTest extends Harness {
    /**
     * Filled by startBusinessLayer and null until then, so the tests depend on that call having
     * run.
     */
    private UIManager ui;

    /** Starts the app with consent and waits until the start waits for the user on the login page (u loaded, nothing more opens). */
    private MainActivity startBusinessLayer() throws Exception {
        MainActivity activity = startApp(true).get();
        ui = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        // Once the login page is current, the start has finished opening pages, and closeAll
        // leaves an empty stack; unknownPageAndLastPageAreRefused relies on that when it expects
        // no current view after a refused open.
        idleUntil(() -> "微信登录页".equals(ui.getCurrentView()));
        ui.closeAll();
        return activity;
    }

    /**
     * Returns the control's current view, which is null once its page has closed, as later
     * assertions check.
     */
    private static View view(String nodeName) {
        return FactoryUI.getInstance().getControl(nodeName).getView();
    }

    private static String text(String nodeName) {
        return ((TextView) view(nodeName)).getText().toString();
    }

    /**
     * Asserts that a listener handled the click, then idles the main looper so the message routing
     * and any page change have finished before the caller asserts.
     */
    private static void click(String nodeName) {
        assertTrue(view(nodeName).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the messages that reach the business object under a registry key. */
    static class Recorder extends BussinessObjectBase {
        /**
         * Each entry is the uid and the key joined by a bar, in arrival order; lastParam keeps
         * only the most recent payload.
         */
        final ArrayList<String> got = new ArrayList<>();
        Object lastParam;

        @Override
        protected void receiveMsg(String msgUid, String msgKey, Object obj) {
            got.add(msgUid + "|" + msgKey);
            lastParam = obj;
        }
    }

    @SuppressWarnings("unchecked")
    private static Recorder recordBusinessKey(String key) throws Exception {
        // The registry map is private, so reflection reaches it; the put replaces whatever
        // business object stood under that key for the rest of the test.
        Field f = Factoray.class.getDeclaredField("m_arrBussiness");
        f.setAccessible(true);
        Recorder recorder = new Recorder();
        ((HashMap<String, BussinessObjectBase>) f.get(Factoray.getInstance())).put(key, recorder);
        return recorder;
    }

    @Test
    public void pageOfUOpensAndItsBackButtonReturnsToThePageBefore() throws Exception {
        startBusinessLayer();
        assertTrue(ui.openPage("界面测试页"));
        assertTrue(ui.openPage("界面测试二级页"));
        assertEquals("界面测试二级页", ui.getCurrentView());
        assertEquals("界面测试二级页", text("界面测试二级页-标题"));
        assertTrue(view("界面测试二级页-返回按钮").isShown());
        // While the second-level page is on top, the page below is detached from the view tree.
        assertNull(view("界面测试页").getParent());

        // the table binds the button's MSG_CLICK to PageTool.backPage
        click("界面测试二级页-返回按钮");

        assertEquals("界面测试页", ui.getCurrentView());
        assertTrue(view("界面测试页-标题").isShown());
        assertEquals("界面测试页", text("界面测试页-标题"));
        // Closing the page released its controls' views.
        assertNull(FactoryUI.getInstance().getControl("界面测试二级页-返回按钮").getView());
    }

    @Test
    public void closingTheTopPageByItsKeyShowsThePageBelowAgain() throws Exception {
        startBusinessLayer();
        assertTrue(ui.openPage("界面测试页"));
        assertTrue(ui.openPage("界面测试二级页"));
        assertNull(view("界面测试页").getParent());

        ui.closePage("界面测试二级页");

        assertEquals("界面测试页", ui.getCurrentView());
        assertTrue(view("界面测试页-标题").isShown());
    }

    @Test
    public void pageSetAsideIsClosedWithTheLastPage() throws Exception {
        startBusinessLayer();
        assertTrue(ui.openPage("界面测试页"));
        assertTrue(ui.openPage("界面测试二级页"));
        // After inputDisStack the first page is not restored when the top page closes; it is
        // closed along with it, which leaves no current page.
        ui.inputDisStack("界面测试页");

        ui.closePage("界面测试二级页");

        assertNull(ui.getCurrentView());
        assertNull(FactoryUI.getInstance().getControl("界面测试页-标题").getView());
    }

    @Test
    public void tipsPopupButtonsComeBackFromPopProcessWithTheUserData() throws Exception {
        MainActivity activity = startBusinessLayer();
        assertTrue(ui.openPage("界面测试页"));

        // the back key with no page to go back to: SystemModuleManage asks with TipsManage's sure/cancel popup
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提示弹窗", ui.getCurrentView());
        assertEquals("确定要退出吗？", text("提示弹窗-内容"));
        assertEquals("退出", text("提示弹窗-确定按钮"));
        // The popup is laid over the page instead of replacing it, so the page's title stays
        // shown.
        assertTrue(view("界面测试页-标题").isShown());

        // 系统模块_退出应用_取消消息 is bound to nobody: the popup closes and the app stays
        click("提示弹窗-取消按钮");
        assertFalse(ui.isPageIn("提示弹窗"));
        assertEquals("界面测试页", ui.getCurrentView());
        assertFalse(activity.isFinishing());

        // 系统模块_退出应用_确定消息 is bound to SystemModuleManage.exitSureHandle, which quits the app
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click("提示弹窗-确定按钮");
        assertTrue(activity.isFinishing());
        // Exiting both finishes the activity and kills the process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void toastClosesItselfAfterItsCountDown() throws Exception {
        startBusinessLayer();
        assertTrue(ui.openPage("界面测试页"));
        TipsManage tips = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tips.setTipsInfo("已复制");
        tips.setCountDown(3);
        tips.showToastTipsPage();
        // Clearing the popup info after showing the toast leaves the shown text in place, as the
        // next assertion checks.
        tips.clearPopupInfo();
        assertEquals("已复制", text("提示Toast-内容"));

        // With a 3-second countdown, the toast is still open after 2 s and gone after 4 s, and the
        // page beneath becomes current again.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(ui.isPageIn("提示Toast"));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(ui.isPageIn("提示Toast"));
        assertEquals("界面测试页", ui.getCurrentView());
    }

    @Test
    public void unknownPageAndLastPageAreRefused() throws Exception {
        startBusinessLayer();
        assertFalse(ui.openPage("没有这个页面"));
        assertNull(ui.getCurrentView());
        assertTrue(ui.openPage("界面测试页"));
        // backPage refuses when only one page is open; that page stays current and its view stays
        // attached.
        assertFalse(ui.backPage());
        assertEquals("界面测试页", ui.getCurrentView());
        assertNotNull(view("界面测试页").getParent());
    }

    @Test
    public void listItemsAreBuiltFromTheirTemplateUnderSuffixedNames() throws Exception {
        startBusinessLayer();
        Recorder unbound = recordBusinessKey("");
        assertTrue(ui.openPage("界面测试列表页"));
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("界面测试列表页-列表");
        // Each item is given a key, the template page it is built from, and its data.
        list.addItem("0", "界面测试列表项", "甲");
        list.addItem("1", "界面测试列表项", "乙");
        shadowOf(Looper.getMainLooper()).idle();

        // the business fills the item's data control; the row bound to it shows the content
        ItemData second = list.getItem("1");
        // A copy of a template control is named as the template node name, an underscore, then the
        // item's mode object key; for item "1" in this list that key is "1_界面测试列表页-列表", which
        // gives the full name asserted.
        String name = "界面测试列表项-名称_" + second.getModeObjKey();
        assertEquals("界面测试列表项-名称_1_界面测试列表页-列表", name);
        ((UITextView) FactoryUI.getInstance().getControl(name)).setText((String) second.getData());
        // The list is refreshed after the text is set so that the row view picks up the new
        // content.
        list.updateList();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((UIPageBaseView) second.getShowView()).findView(name).getView();
        assertEquals("乙", ((TextView) row).getText().toString());
        assertTrue(row.isShown());

        // a control made from a template sends its clicks under the template's name
        assertTrue(row.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The message key is the template's node name, not the suffixed name of the copy.
        assertTrue(unbound.got.contains("界面测试列表项-名称|MSG_CLICK"));
    }
}
