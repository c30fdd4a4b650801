/*
 * Tests the app's start. On first start a privacy popup shows, and its links open their pages and
 * come back. Cancel finishes the activity; confirm writes consent into AppModifyFile.txt and runs
 * the start chain. The chain checks the server version and, when the server offers a newer jar,
 * downloads it before loading. After that, activity lifecycle events are forwarded to LoadJar.
 * Controls are looked up by key through FactoryUI. loadJarCalled serves as the idleUntil condition
 * for the asynchronous chain. The test server's jarVersion and jars fields are set before startApp
 * to steer the version check.
 */
package com.frame.appTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.business.business.RequestServerVersion;
import com.frame.appTest.business.tool.StateManage.StateMachine;
import com.frame.appTest.business.tool.StateManage.StateMachineManage;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.FrameKeyDefine;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.frame.iteration.tools.weixin.WeiXinApi;
import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.UIKeyDefine;
import com.frame.appTest.ui.iteration.bussiness.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Harness {

    private UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    /**
     * Casts the control's view to TextView, so a key whose view is not a TextView throws
     * ClassCastException.
     */
    private TextView view(String key) {
        return (TextView) FactoryUI.getInstance().getControl(key, UIKeyDefine.TextView).getView();
    }

    /**
     * Reads the consent file from the official folder, the same file that startApp(true) writes
     * directly.
     */
    private String stored() throws Exception {
        File file = new File(EnvironmentTool.getInstance().getOfficialDir(), "AppModifyFile.txt");
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Finds where the link text starts in the popup body and takes the ClickableSpan over that
     * range. It calls onClick with the text view, as a tap on the link would, and asserts that a
     * span exists.
     */
    private void clickLink(String link) {
        TextView text = view("隐私协议弹窗-文本内容-NEW");
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(link);
        ClickableSpan[] spans = spanned.getSpans(at, at + link.length(), ClickableSpan.class);
        assertTrue(spans.length > 0);
        spans[0].onClick(text);
    }

    /**
     * True once LoadJar reports the jar as loaded; used to wait for the end of the start chain.
     */
    private boolean loadJarCalled() {
        return ((LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR)).isLoaded();
    }

    @Test
    public void firstStartShowsPrivacyPopupWithLinks() throws Exception {
        startApp(false);
        assertEquals("隐私协议弹窗页-NEW", ui().getCurrentView());
        String text = view("隐私协议弹窗-文本内容-NEW").getText().toString();
        // The popup body must span more than one line.
        assertTrue(text.contains("\n"));
        for (String link : new String[]{"《任务助手隐私协议》", "《任务助手用户协议》"}) {
            int at = text.indexOf(link);
            // Checks only the link's first character: at least one ClickableSpan must cover it.
            assertTrue(link, ((Spanned) view("隐私协议弹窗-文本内容-NEW").getText()).getSpans(at, at + 1, ClickableSpan.class).length > 0);
        }
    }

    @Test
    public void agreementLinksOpenTheirPagesAndBackReturns() throws Exception {
        startApp(false);
        clickLink("《任务助手隐私协议》");
        assertEquals("隐私授权h5页", ui().getCurrentView());
        WebView web = (WebView) FactoryUI.getInstance().getControl("隐私授权h5页-三方内容页", UIKeyDefine.WebView).getView();
        assertEquals("http://127.0.0.1:18080/privacy.html", shadowOf(web).getLastLoadedUrl());
        view("隐私授权h5页-返回按钮").performClick();
        assertEquals("隐私协议弹窗页-NEW", ui().getCurrentView());

        clickLink("《任务助手用户协议》");
        assertEquals("用户授权协议页", ui().getCurrentView());
        view("用户授权协议页-返回按钮").performClick();
        assertEquals("隐私协议弹窗页-NEW", ui().getCurrentView());
    }

    @Test
    public void cancelExitsAndStoresNothing() throws Exception {
        ActivityController<MainActivity> app = startApp(false);
        view("隐私协议弹窗-取消按钮-NEW").performClick();
        assertTrue(app.get().isFinishing());
        // After cancel, the file must not hold the consent entry that confirm writes.
        assertFalse(stored().contains("\"privacyIsAgree\":\"true\""));
    }

    @Test
    public void confirmStoresConsentThenRunsTheStartChain() throws Exception {
        startApp(false);
        view("隐私协议弹窗-确定按钮-NEW").performClick();
        assertTrue(stored().contains("\"privacyIsAgree\":\"true\""));
        // Confirm also starts the tools that need consent: the oaid must be filled and the WeiXin
        // API object created.
        assertFalse(SystemTool.isEmpty(SystemTool.getOaid()));
        assertNotNull(((WeiXinApi) Factoray.getInstance().getTool(FrameKeyDefine.WeiXinApi)).getApi());
        assertEquals("启动页-顶层", ui().getCurrentView());
        idleUntil(this::loadJarCalled);
        RequestServerVersion version = (RequestServerVersion) Factoray.getInstance().getBussiness(BussinessObjKey.REQUEST_SERVER_VERSION_DOWN);
        // The version the start chain fetched must equal the one the test server hands out.
        assertEquals(server.serverVersion, version.getServerVersion());
    }

    @Test
    public void storedConsentSkipsThePopup() throws Exception {
        startApp(true);
        assertEquals("启动页-顶层", ui().getCurrentView());
        idleUntil(this::loadJarCalled);
    }

    @Test
    public void newerJarIsDownloadedBeforeLoading() throws Exception {
        // The server offers jar version 2 and also has it to serve, so the download succeeds and
        // b_2.jar is written.
        server.jarVersion = "2";
        server.jars.add("2");
        startApp(true);
        idleUntil(this::loadJarCalled);
        StateMachineManage state = (StateMachineManage) Factoray.getInstance().getTool(BussinessObjKey.STATE_MACHINE_MANAGE);
        assertEquals(StateMachine.State.active, state.getState());
        assertTrue(new File(EnvironmentTool.getInstance().getOfficialDir(), "b_2.jar").exists());
    }

    @Test
    public void failedJarDownloadLoadsNothing() throws Exception {
        // Version 2 is offered but not added to jars, so the download fails, the state machine
        // ends in error and no jar is loaded.
        server.jarVersion = "2";
        startApp(true);
        StateMachineManage state = (StateMachineManage) Factoray.getInstance().getTool(BussinessObjKey.STATE_MACHINE_MANAGE);
        idleUntil(() -> state.getState() == StateMachine.State.error);
        assertFalse(loadJarCalled());
    }

    /** Records what LoadJar forwards, in MainEnter.sendMsg's place. */
    public static class Recorder {
        /**
         * Only the message names are kept, in arrival order; the other arguments are ignored.
         */
        final List<String> msgs = new ArrayList<>();

        public void sendMsg(String msg, String id, String subType, Object param) {
            msgs.add(msg);
        }
    }

    @Test
    public void activityEventsReachLoadJar() throws Exception {
        ActivityController<MainActivity> app = startApp(true);
        idleUntil(this::loadJarCalled);
        Recorder recorder = new Recorder();
        LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
        set(loadJar, "mainEnter", recorder);
        set(loadJar, "sendMsgMethod", Recorder.class.getMethod("sendMsg", String.class, String.class, String.class, Object.class));
        app.pause().stop();
        // Trims memory while the activity is stopped, between stop and restart.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        app.restart().resume();
        app.pause().stop().destroy();
        // The exact order of messages forwarded over one stop, restart and destroy. A missing,
        // extra or reordered message fails the test.
        assertEquals(List.of(MsgKeyDefine.APP_BACK, MsgKeyDefine.APP_RESTART, MsgKeyDefine.ACTIVITY_STARTED, MsgKeyDefine.APP_START,
                MsgKeyDefine.APP_BEGAN, MsgKeyDefine.ACTIVITY_RESUME, MsgKeyDefine.APP_RESUME,
                MsgKeyDefine.APP_DESTROY, MsgKeyDefine.ACTIVITY_DESTROY), recorder.msgs);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so the field must be
        // declared in LoadJar itself, not in a superclass.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
