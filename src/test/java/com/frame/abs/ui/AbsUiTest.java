package com.frame.abs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.business.tool.LoadUIjson;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.PopWarnView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;
import com.frame.appTest.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The business layer's UI framework: pages of the u file, controls by node name, clicks routed by the
 * event-binding table, and the TipsManage popup whose buttons come back through PopProcess.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsUiTest extends Harness {
    private UIManager ui;

    /** Starts the app with consent; after the hand-over (MainEnter.start) the business layer loads u as its start does. */
    private void startBusinessLayer() throws Exception {
        startApp(true);
        idleUntil(() -> EnvironmentTool.getInstance().getActivity() != null);
        assertTrue(((LoadUIjson) Factoray.getInstance().getTool("LoadUIjson")).loadJson());
        ui = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        ui.closeAll();
    }

    private static View view(String nodeName) {
        return FactoryUI.getInstance().getControl(nodeName).getView();
    }

    private static String text(String nodeName) {
        return ((TextView) view(nodeName)).getText().toString();
    }

    private static void click(String nodeName) {
        assertTrue(view(nodeName).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the messages that reach the business object under a registry key. */
    static class Recorder extends BussinessObjectBase {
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
        assertNull(view("界面测试页").getParent());

        // the table binds the button's MSG_CLICK to PageTool.backPage
        click("界面测试二级页-返回按钮");

        assertEquals("界面测试页", ui.getCurrentView());
        assertTrue(view("界面测试页-标题").isShown());
        assertEquals("界面测试页", text("界面测试页-标题"));
        assertNull(FactoryUI.getInstance().getControl("界面测试二级页-返回按钮").getView());
    }

    @Test
    public void tipsPopupButtonsComeBackFromPopProcessWithTheUserData() throws Exception {
        startBusinessLayer();
        // messages the table binds to nobody go to the registry's empty key
        Recorder unbound = recordBusinessKey("");
        assertTrue(ui.openPage("界面测试页"));
        TipsManage tips = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");

        tips.setTipsInfo("确定要离开吗？");
        tips.setSureText("离开");
        tips.setUserData("界面测试");
        tips.showSureTipsPage();
        tips.clearPopupInfo();
        assertEquals("提示弹窗", ui.getCurrentView());
        assertEquals("确定要离开吗？", text("提示弹窗-内容"));
        assertEquals("离开", text("提示弹窗-确定按钮"));
        assertTrue(view("界面测试页-标题").isShown());

        click("提示弹窗-确定按钮");
        assertTrue(unbound.got.contains("PopProcess|界面测试_确定消息"));
        assertEquals("界面测试", ((PopWarnView) unbound.lastParam).getUserData());
        assertEquals("界面测试页", ui.getCurrentView());

        tips.setTipsInfo("再试一次？");
        tips.setUserData("界面测试");
        tips.showSureTipsPage();
        assertEquals("确定", text("提示弹窗-确定按钮"));
        click("提示弹窗-取消按钮");
        assertTrue(unbound.got.contains("PopProcess|界面测试_取消消息"));
        assertFalse(ui.isPageIn("提示弹窗"));
    }

    @Test
    public void toastClosesItselfAfterItsCountDown() throws Exception {
        startBusinessLayer();
        assertTrue(ui.openPage("界面测试页"));
        TipsManage tips = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tips.setTipsInfo("已复制");
        tips.setCountDown(3);
        tips.showToastTipsPage();
        tips.clearPopupInfo();
        assertEquals("已复制", text("提示Toast-内容"));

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
        list.addItem("0", "界面测试列表项", "甲");
        list.addItem("1", "界面测试列表项", "乙");
        shadowOf(Looper.getMainLooper()).idle();

        ItemData second = list.getItem("1");
        String suffix = second.getViewModeKey();
        assertEquals("1_界面测试列表页-列表", suffix);
        UITextView name = (UITextView) FactoryUI.getInstance().getControl("界面测试列表项-名称_" + suffix);
        name.setText((String) second.getData());
        assertEquals("乙", text("界面测试列表项-名称_" + suffix));
        assertTrue(view("界面测试列表项-名称_" + suffix).isShown());

        // a control made from a template sends its clicks under the template's name
        click("界面测试列表项-名称_" + suffix);
        assertTrue(unbound.got.contains("界面测试列表项-名称|MSG_CLICK"));
    }
}
