/*
 * Tests the floating window in two halves. startWindow sends the open message, waits for the task
 * control and progress syncs, and returns the service intent the SDK started. runService then
 * hands that intent to FloatingWindowService and idles the main looper. Assertions read the
 * SuspendedWindowPageView tool, the SuspendedWindowServerProcessStateInfo model and named
 * controls. setUp seeds the tasks and grants overlay permission, which one test takes away again.
 */
package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belredex.xqll.business.controller.suspendedWindowFactory.mainProcess.component.SuspendedWindowMainHandle;
import com.belredex.xqll.business.model.suspendedWindowFactory.mainProcess.SuspendedWindowServerProcessStateInfo;
import com.belredex.xqll.business.view.suspendedWindowFactory.page.SuspendedWindowPageView;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.serverProcessTool.FloatingWindowService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;


import stub.server.BxApi;

/**
 * While a task runs, the floating window (its own service) shows the task's info page, fed by the
 * suspended-window syncs (task control through the stand-in, task progress); MsgCloseFloatWindow (sent
 * when the app resumes) closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest extends WindowTestBase {
    /**
     * Created on the first runService call and reused, so a later intent, such as the close
     * request, reaches the same service instance.
     */
    private ServiceController<FloatingWindowService> service;

    @Before
    public void setUp() throws Exception {
        setUpSdk();
        seedTasks();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts the task's window: the task control and progress syncs go to the stand-in. */
    private Intent startWindow(String taskName) throws Exception {
        send(SuspendedWindowMainHandle.OPEN_MSG, "", taskObjKey(taskName));
        // The progress message is matched by suffix, so any message name ending in
        // TaskProgressSyncCompleteMsg counts.
        idleUntil(() -> recorder.has("TaskControlSyncCompleteMsg") && recorder.msgs.stream().anyMatch(m -> m.msg.endsWith("TaskProgressSyncCompleteMsg")));
        // Idling lets the service start run before the started-service intent is read; the result
        // is null if no service was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private void runService(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(FloatingWindowService.class, intent).create();
        }
        // create() only runs onCreate, so onStartCommand is called directly on every run,
        // including the first, to deliver the intent.
        service.get().onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SuspendedWindowPageView window() {
        return (SuspendedWindowPageView) Factoray.getInstance().getTool("SuspendedWindowPageView");
    }

    private SuspendedWindowServerProcessStateInfo state() {
        return (SuspendedWindowServerProcessStateInfo) Factoray.getInstance().getModel(SuspendedWindowServerProcessStateInfo.objKey);
    }

    @Test
    public void appCpaTaskShowsItsInfoWindowAndClosesOnResume() throws Exception {
        // Each task name selects a seeded task. This task shows its layer and hides the audit
        // layer, with amounts written with two decimals and 元.
        Intent open = startWindow("星星消消乐");
        assertNotNull(open);
        runService(open);

        assertTrue(window().isOpen());
        assertTrue(recorder.has("SuspendedWindowInitSucMsg"));
        assertTrue(state().isWindowOpen());
        assertTrue(shown("悬浮窗-激励层"));
        assertFalse(shown("悬浮窗-审核层"));
        assertEquals("星星消消乐", text("悬浮窗-激励层-标题"));
        assertEquals("3.00元", text("悬浮窗-激励层-奖励金额"));
        assertEquals("下载并体验60秒", text("悬浮窗-激励步骤模板-说明_0"));
        assertEquals("2.00元", text("悬浮窗-激励奖励模板-金额_1"));

        // The close request comes back as a new service intent, which runService delivers to the
        // same service instance.
        send("MsgCloseFloatWindow", "ControllServiceManage", "");
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        assertFalse(window().isOpen());
        assertTrue(recorder.has("CloseSuspendedWindowMsg"));
        assertFalse(state().isWindowOpen());
    }

    @Test
    public void auditTaskShowsItsStepsInTheAuditLayer() throws Exception {
        runService(startWindow("记账本注册"));

        assertTrue(shown("悬浮窗-审核层"));
        assertFalse(shown("悬浮窗-激励层"));
        assertEquals("记账本注册", text("悬浮窗-审核层-标题"));
        assertEquals("上传注册成功截图", text("悬浮窗-审核步骤模板-说明_0-0"));
    }

    @Test
    public void cplTaskShowsItsStageRewardsInTheCplLayer() throws Exception {
        runService(startWindow("英雄冲级"));

        assertTrue(shown("悬浮窗-CPL层"));
        assertFalse(shown("悬浮窗-激励层"));
        assertEquals("英雄冲级", text("悬浮窗-CPL层-标题"));
        assertEquals("角色达到30级", text("悬浮窗-CPL奖励模板-名称_0"));
        assertEquals("8.00元", text("悬浮窗-CPL奖励模板-金额_0"));
    }

    @Test
    public void failedProgressSyncOpensNoWindow() throws Exception {
        // the progress download fails at the server
        BxApi.current().failingObjKeys.add("AppprogramUserProgressTaskManage");
        // The open message is sent here and again inside startWindow. With the progress download
        // failing, startWindow's wait still ends, but no service is started, so it returns null.
        send(SuspendedWindowMainHandle.OPEN_MSG, "", taskObjKey("星星消消乐"));
        assertNull(startWindow("星星消消乐"));
        assertTrue(recorder.has("SuspendedWindowAppDataSyncFailMsg"));
        assertFalse(state().isServiceStart());
    }

    @Test
    public void withoutOverlayPermissionTheServiceReportsFailure() throws Exception {
        // Permission is taken away after setUp granted it, so the service starts but cannot open
        // the window and reports failure.
        ShadowSettings.setCanDrawOverlays(false);
        runService(startWindow("星星消消乐"));

        assertFalse(window().isOpen());
        assertTrue(recorder.has("SuspendedWindowInitFailMsg"));
        assertFalse(state().isWindowOpen());
    }
}
