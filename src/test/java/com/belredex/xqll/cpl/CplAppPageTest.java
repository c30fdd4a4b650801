/*
 * Exercises the app CPL detail page for the 记账应用 task. It covers the first sync, refresh, copy,
 * contact and back, an award popup on resume, and the flow of starting, downloading, installing
 * and then opening the app. Each test gets a fresh SDK from setUpSdk and opens the page through
 * openPage, which waits for two things: the state machine's completion message and the award
 * progress reply. The tests then act on controls by code and check texts, visibility, the
 * clipboard, started activities and DownloadManager requests. resync detects a finished repeat
 * sync by counting AppprogramCplUserInfoInitMsg messages.
 */
package com.belredex.xqll.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import com.belredex.xqll.cpa.CpaTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.server.BxTaskData;

/** The app CPL detail page (51星球CPL详情页): its state machine, award list, bottom button, actions, award progress. */
@RunWith(RobolectricTestRunner.class)
public class CplAppPageTest extends CpaTestBase {
    @Before
    public void setUp() throws Exception {
        setUpSdk();
    }

    private void openPage() throws Exception {
        openDetail("记账应用", "51星球CPL详情页");
        // Both messages must be recorded before the page counts as ready. The following idle()
        // runs whatever their handling posted.
        idleUntil(() -> recorder.has("AppprogramCplStateMachineCompleteMsg") && recorder.find("AppprogramAwardProgressHandle", "DataSynchronizerDowload") != null);
        idle();
    }

    /**
     * Counts recorded messages with this exact name, repeats included; the result is 0 when there
     * are none.
     */
    private int count(String msg) {
        int n = 0;
        for (Msg m : recorder.msgs) {
            n += m.msg.equals(msg) ? 1 : 0;
        }
        return n;
    }

    /** Runs the page's syncs again (refresh or resume) and waits for their award progress. */
    private void resync(Runnable trigger) throws Exception {
        // The count is taken before the trigger, so only a message sent after it ends the wait.
        int before = count("AppprogramCplUserInfoInitMsg");
        trigger.run();
        idleUntil(() -> count("AppprogramCplUserInfoInitMsg") > before);
        idle();
    }

    @Test
    public void appCplPageSyncsAndShowsItsAwardsAndUserInfo() throws Exception {
        openPage();
        assertEquals("记账应用", text("51星球CPL详情页-任务对象内容层-标题描叙层-任务名称"));
        assertEquals("阶段奖励", text("CPL类奖励类型模板-名称_p2-stair"));
        assertEquals("记账3天", text("CPL类奖励列表模板-模态-标题_p2-phase1"));
        assertEquals("2.50元", text("CPL类奖励列表模板-模态-奖励金额_p2-phase2"));
        // The code combines user id u1 from setUpSdk with task key p2.
        assertEquals("VIP-u1-p2", text("51星球CPL详情页-步骤层-第5部分-VIP码"));
    }

    @Test
    public void refreshShowsTheStartButtonAndTheActionsCopyContactAndGoBack() throws Exception {
        // The list page is opened first so that the back button has a page to return to, which the
        // last assertion checks.
        uiManager().openPage("51星球SDK-游戏列表页");
        openPage();
        resync(() -> control("51星球CPL详情页-步骤层-第1排-刷新").onClick());
        assertTrue(shown("51星球CPL详情页-底部按钮-开始任务按钮层"));

        control("51星球CPL详情页-步骤层-第5部分-复制").onClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("VIP-u1-p2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        control("51星球CPL详情页-步骤层-第1排-联系客服").onClick();
        // 12345 is the task's serviceQicq from seedTasks.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("12345"));
        control("51星球CPL详情页-返回按钮").onClick();
        idle();
        assertEquals("51星球SDK-游戏列表页", uiManager().getCurrentView());
    }

    @Test
    public void aPhaseReachedWhileAwayShowsTheAwardOnResumeAndCallsBack() throws Exception {
        List<String> callBacks = new ArrayList<>();
        BelreDexSDK.getInstance().setCallBack((code, msg) -> callBacks.add(code + ":" + msg));
        openPage();
        uiManager().closePage("loding页");
        // Adds an order for u1 on phase p2-phase1 with status 2 after the page has loaded. The
        // popup's 1.5 is that phase's userPhaseMoney of 1.50.
        BxTaskData.addOrder("u1", "appprogram", "v2", "p2", "p2-phase1", "2");
        resync(() -> send("APP_RESUME", "", ""));
        assertTrue(uiManager().isPageIn("奖励达标弹窗"));
        assertEquals("1.5", text("奖励达标弹窗-奖励金额"));
        control("奖励达标弹窗-确定按钮").onClick();
        idle();
        assertEquals(1, callBacks.size());
        // The 10003 callback's payload starts with the money of the phase that was reached.
        assertTrue(callBacks.get(0), callBacks.get(0).startsWith("10003:[{\"money\":\"1.5"));
    }

    @Test
    public void bottomButtonStartsOnTheServerDownloadsToTheTaskPathAndContinuesByOpeningTheApp() throws Exception {
        startTheDownload();
        assertEquals("10000", ((HashMap<?, ?>) recorder.find("AppprogramCPLTaskStartHandleIDCard", "DataSynchronizerUpload").param).get("errCode"));
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor downloads = manager.query(new DownloadManager.Query());
        assertTrue(downloads.moveToNext());
        // Exactly one request exists: the first moveToNext finds it and the second finds none.
        DownloadManager.Request request = shadowOf(manager).getRequest(downloads.getLong(downloads.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertFalse(downloads.moveToNext());
        assertTrue(shadowOf(request).getUri().toString().endsWith("/bx/apk/com.example.app.two.apk"));
        AppprogramTaskInfo task = (AppprogramTaskInfo) task("记账应用");
        // The destination is the task's downloadLocalUrl resolved under the environment's official
        // directory.
        assertEquals(new File(EnvironmentTool.getInstance().getOfficialDir(), task.getDownloadLocalUrl()).getPath(), shadowOf(request).getDestination().getPath());
        assertTrue(shown("51星球CPL详情页-底部按钮-下载中状态层"));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Advancing the clock one second runs the delayed main-looper tasks due by then; after
        // that the button reads 安装.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("安装", text("51星球CPL详情页-底部按钮-继续任务按钮"));

        // Registering a launcher activity makes com.example.app.two resolvable as an installed,
        // launchable app. After a refresh the button turns from 安装 to 继续任务, and tapping it starts
        // that package.
        ComponentName launcher = new ComponentName("com.example.app.two", "com.example.app.two.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        resync(() -> control("51星球CPL详情页-步骤层-第1排-刷新").onClick());
        assertEquals("继续任务", text("51星球CPL详情页-底部按钮-继续任务按钮"));
        control("51星球CPL详情页-底部按钮-继续任务按钮").onClick();
        idle();
        assertEquals("com.example.app.two", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aDownloadWhoseSizeIsNotKnownYetShowsNoNegativeProgress() throws Exception {
        startTheDownload();
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor downloads = manager.query(new DownloadManager.Query());
        assertTrue(downloads.moveToNext());
        DownloadManager.Request request = shadowOf(manager).getRequest(downloads.getLong(downloads.getColumnIndex(DownloadManager.COLUMN_ID)));
        // the download manager reports -1 until the size is known
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(request).setTotalSize(-1);
        shadowOf(request).setBytesSoFar(2048);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(text("51星球CPL详情页-底部按钮-下载中文本"), text("51星球CPL详情页-底部按钮-下载中文本").startsWith("-"));
        shadowOf(request).setTotalSize(8192);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 2048 of 8192 bytes gives 25%.
        assertEquals("25%", text("51星球CPL详情页-底部按钮-下载中文本"));
    }

    /** Taps the bottom start button and waits until the start has asked for the download. */
    private void startTheDownload() throws Exception {
        // Clears the requests kept by ShadowDownloadManager, so only this test's request shows in
        // the query.
        ShadowDownloadManager.reset();
        // Overlay drawing is reported as allowed before the page opens.
        ShadowSettings.setCanDrawOverlays(true);
        openPage();
        uiManager().closePage("loding页");
        control("51星球CPL详情页-底部按钮-开始任务按钮-有标记").onClick();
        idleUntil(() -> recorder.find("AppprogramCPLFallPageBottomButtonHandleIdCard", "DataSynchronizerDowload") != null);
        idle();
    }
}
