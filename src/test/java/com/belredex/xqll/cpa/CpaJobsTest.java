/*
 * Robolectric tests that drive the CPA detail page end to end. Each test opens a task's detail
 * page and seeds state: server tasks and orders, progress JSON, installed packages, usage stats
 * and overlay permission. It then clicks named controls and idles until a recorded message or page
 * appears. Finally it asserts on open pages, toasts, dialog text, SDK callbacks and models fetched
 * from Factoray. Order matters: openTask waits for the page's requests before progress is seeded,
 * so a late progress reply cannot overwrite the seeded list.
 */
package com.belredex.xqll.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.model.appInfo.NoPassSoftInfoManage;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.audit.rePlayManage.StepResult;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.server.BxApi;
import stub.server.BxStartListApi;
import stub.server.BxTaskData;

/** The CPA detail page's jobs: start, complete, download, steps, no-play popups. */
@RunWith(RobolectricTestRunner.class)
public class CpaJobsTest extends CpaTestBase {
    @Before
    public void setUp() throws Exception {
        setUpSdk();
    }

    /**
     * Opens the detail page, waits until it is the current view, sends the page's init message and
     * waits for its requests to end. Every test that seeds progress afterwards starts from a
     * settled page.
     */
    private void openTask(String name, String initMsg, String pageId) throws Exception {
        openDetail(name, "51星球SDK详情页");
        idleUntil(() -> {
            // The loading page is closed on every poll rather than once, so the check succeeds
            // even if the loading page opens after the first poll.
            uiManager().closePage("loding页");
            return "51星球SDK详情页".equals(uiManager().getCurrentView());
        });
        send(initMsg, pageId, "");
        requestsEnd();
    }

    /**
     * Name of the start button control in its marked state, clicked by several tests below.
     */
    private static final String START = "51星球SDK详情页-底部按钮-开始任务按钮-有标记";

    @Test
    public void startAsksForOverlayPermissionThenStartsOnTheServer() throws Exception {
        openTask("星星消消乐", "AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId");
        ShadowSettings.setCanDrawOverlays(false);
        control(START).onClick();
        idle();
        assertTrue(uiManager().isPageIn("开启悬浮窗权限弹窗"));
        assertFalse(recorder.has("AnomalyDetectionStartMsg"));
        control("开启悬浮窗权限弹窗-确定按钮").onClick();
        // Confirming the popup must launch the system overlay-permission settings screen, read as
        // the application's next started activity.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Once the permission is granted, the second click goes through anomaly detection and on
        // to the server start.
        ShadowSettings.setCanDrawOverlays(true);
        control(START).onClick();
        // Waits for the start's data-sync upload to be recorded, then idles once more so the page
        // can react to the reply.
        idleUntil(() -> recorder.find("appprogramCPAStartTaskClickHandle", "DataSynchronizerUpload") != null);
        idle();
        assertTrue(recorder.has("AnomalyDetectionSucMsg"));
        UserProgressAppprogramTaskManage progress = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        // The first progress entry must carry phase star-p1, the phase the server just started.
        assertEquals("star-p1", ((UserProgressAppprogramTask) progress.getProgressTaskList().get(0)).getApplyTaskStageObjectKey());
        assertTrue(shown("51星球SDK详情页-任务中状态层"));
        assertFalse(shown("51星球SDK详情页-底部按钮-开始任务按钮层"));
    }

    @Test
    public void startThatFailsAtTheServerClosesItsLoadingUnderTheRetryTip() throws Exception {
        openTask("星星消消乐", "AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId");
        ShadowSettings.setCanDrawOverlays(true);
        // the server fails the requests without a model (the start among them)
        BxApi.current().failingObjKeys.add("");
        control(START).onClick();
        // Waits for the start's upload failure rather than its success, then idles so the retry
        // dialog is shown.
        idleUntil(() -> recorder.find("appprogramCPAStartTaskClickHandle", "DataSynchronizerUploadFail") != null);
        idle();
        // The latest dialog's centre text view holds the retry tip; the loading page must already
        // be closed beneath it.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(com.belredex.xqll.R.id.tvCenter);
        assertEquals("网络异常，请点击重试！", tip.getText().toString());
        assertFalse(uiManager().isPageIn("loding页"));
    }

    @Test
    public void startRefusedBecauseAnotherUserFinishedTheTaskMarksItUnplayable() throws Exception {
        // Marking "star" as full on the start-list server makes the start reply refuse the task
        // even though the upload itself is recorded.
        BxStartListApi.current().fullTasks.add("star");
        openTask("星星消消乐", "AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId");
        ShadowSettings.setCanDrawOverlays(true);
        control(START).onClick();
        idleUntil(() -> recorder.find("appprogramCPAStartTaskClickHandle", "DataSynchronizerUpload") != null);
        idle();
        assertEquals("当前任务已被其他用户完成！", ShadowToast.getTextOfLatestToast());
        CanNotPlayManage canNotPlay = (CanNotPlayManage) Factoray.getInstance().getModel("CanNotPlayManage");
        // The refused task's object key is now in the no-play model, so the page treats it as
        // unplayable.
        assertTrue(canNotPlay.isNoCanPlayTask(task("星星消消乐").getObjKey()));
    }

    @Test
    public void anomalyDetectionStopsTheStartWhenABlacklistedAppIsInstalled() throws Exception {
        NoPassSoftInfoManage blacklist = (NoPassSoftInfoManage) Factoray.getInstance().getModel(NoPassSoftInfoManage.objKey);
        // Loads a blacklist of one entry whose package name matches the package installed next.
        blacklist.jsonToObj("{\"NoPassSoftInfoManage\":[{\"softwareName\":\"改机助手\",\"packageName\":\"com.example.cheat\"}]}");
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.example.cheat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);
        // Sends the detection start message directly, without the start button, so only detection
        // is exercised.
        send("AnomalyDetectionStartMsg", "", "someStart");
        idle();
        assertFalse(recorder.has("AnomalyDetectionSucMsg"));
        TextView tip = ShadowDialog.getLatestDialog().findViewById(com.belredex.xqll.R.id.tvCenter);
        // No success message is recorded, and the tip dialog names the blacklisted software.
        assertTrue(tip.getText().toString().contains("改机助手"));
    }

    /** The user started 阅读应用's first phase 100 s ago (its page open) and played it for the given seconds. */
    private void played(int seconds) throws Exception {
        // Fixed keys of the reading app's first phase; only the played seconds vary between
        // callers.
        played("appprogram", "阅读应用", "v2", "p1", "p1-phase1", "com.example.app.one", seconds);
    }

    /** The same for a phase of an app ("appprogram") or a game task. */
    private void played(String type, String name, String vendor, String taskKey, String phase, String packageName, int seconds) throws Exception {
        // Any type other than "game" selects the app page and the app progress model.
        String page = type.equals("game") ? "GameCpaFallPage" : "AppprogramCpaFallPage";
        String progress = type.equals("game") ? "GameUserProgressTaskManage" : "AppprogramUserProgressTaskManage";
        openTask(name, page + "InitStartMsg", page + "Id");
        long now = System.currentTimeMillis();
        // The server side starts the phase for user u1 before the local progress is seeded, so
        // both sides agree.
        BxTaskData.startTask("u1", type, vendor, taskKey, phase);
        ((UserProgressTaskManageBase<?>) Factoray.getInstance().getModel(progress)).jsonToObj(
                "{\"" + progress + "\":[{\"vendorKey\":\"" + vendor + "\",\"objectTypeKey\":\"" + type + "\",\"taskKey\":\"" + taskKey + "\","
                        + "\"applyTaskStageObjectKey\":\"" + phase + "\",\"applyTaskTime\":\"" + (now / 1000 - 100) + "\",\"state\":\"1\",\"tiYanTime\":\"0\"}]}");
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // The usage window runs from 90 s to 1 s before now, and foreground time is seconds × 1000
        // ms, so 70 gives 70,000 ms of use.
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 90000).setLastTimeStamp(now - 1000)
                .setTotalTimeInForeground(seconds * 1000L).build());
        // The init message is sent again so the page rereads the seeded progress and usage.
        send(page + "InitStartMsg", page + "Id", "");
        idle();
    }

    @Test
    public void completeAfterPlayingEnoughOpensTheCalendarPopAndCallsBackWithTheAward() throws Exception {
        List<String> callBacks = new ArrayList<>();
        // Each SDK callback is collected as "code:msg" so the test can count callbacks and check
        // the first one's text.
        BelreDexSDK.getInstance().setCallBack((code, msg) -> callBacks.add(code + ":" + msg));
        played(70);
        BelreDexSDK.getInstance().cpaUpload();
        idleUntil(() -> uiManager().isPageIn("CPA任务完成提示弹窗"));
        control("CPA任务完成提示弹窗-确定按钮").onClick();
        idle();
        // Exactly one callback arrives after the popup is confirmed: code 10003, with an award
        // list whose first order is order1-p1 paid 0.2.
        assertEquals(1, callBacks.size());
        assertTrue(callBacks.get(0), callBacks.get(0).startsWith("10003:[{\"money\":\"0.2\",\"orderKey\":\"order1-p1\""));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void submitOfAPhaseWithATextStepUploadsWhatTheUserTypedAfterTheUploadPop() throws Exception {
        played("appprogram", "星星消消乐", "v1", "star", "star-p1", "com.example.star", 70);
        ((EditText) control("51星球SDK详情页-步骤模板-校验类-输入框_star-s2").getView()).setText("小星星");
        // Clicking the countdown layer opens the submit popup; confirming it starts the
        // complete-task upload.
        control("51星球SDK详情页-倒计时控件层").onClick();
        idle();
        assertTrue(uiManager().isPageIn("提交任务弹窗"));
        control("提交任务弹窗-确定按钮").onClick();
        idleUntil(() -> recorder.find("HttpApiAppprogramCompleteTaskDataSync", "HttpApiStartUpload") != null);
        // The upload's parameter map carries the step results; the first entry must be star-s2
        // with the typed text.
        HashMap<String, Object> upload = (HashMap<String, Object>) ((ControlMsgParam) recorder.find(
                "HttpApiAppprogramCompleteTaskDataSync", "HttpApiStartUpload").param).getParam();
        StepResult typed = ((List<StepResult>) upload.get("stepResultList")).get(0);
        assertEquals("star-s2", typed.getStepObjKey());
        assertEquals("小星星", typed.getStepResultContent());
        // The completion popup appears only after the upload, which is why this wait comes last.
        idleUntil(() -> uiManager().isPageIn("CPA任务完成提示弹窗"));
    }

    @Test
    public void completeOfTheLastPhaseOpensTheQualifiedAwardPop() throws Exception {
        // The game task's single phase is also its last, so completing it shows the
        // qualified-award popup with 0.6 instead of the completion popup.
        played("game", "消除游戏", "v3", "g1", "g1-phase1", "com.example.game.one", 70);
        BelreDexSDK.getInstance().cpaUpload();
        idleUntil(() -> uiManager().isPageIn("奖励达标弹窗"));
        assertEquals("0.6", text("奖励达标弹窗-奖励金额"));
        assertFalse(uiManager().isPageIn("CPA任务完成提示弹窗"));
    }

    @Test
    public void completeBeforeTheExperienceTimeOpensTheNotQualifiedPop() throws Exception {
        // With zero seconds of foreground use the completion is refused, and the popup reports 60
        // seconds still to play.
        played(0);
        BelreDexSDK.getInstance().cpaUpload();
        idle();
        assertTrue(uiManager().isPageIn("奖励未达标弹窗"));
        assertEquals("体验时长未达到！还剩60秒！", text("奖励未达标弹窗-描述"));
    }

    /** 星星消消乐's first phase is running (here and on the server). */
    private void running() {
        BxTaskData.startTask("u1", "appprogram", "v1", "star", "star-p1");
        ((UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage")).jsonToObj(
                "{\"AppprogramUserProgressTaskManage\":[{\"vendorKey\":\"v1\",\"objectTypeKey\":\"appprogram\",\"taskKey\":\"star\","
                        + "\"applyTaskStageObjectKey\":\"star-p1\",\"applyTaskTime\":\"1\",\"state\":\"1\"}]}");
    }

    @Test
    public void noPlayTimeOutPopRestartsTheTaskOrOnlyCancelsIt() throws Exception {
        openTask("星星消消乐", "AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId");
        running();
        send("PopTimeOutOpenMsg", "PopTimeOutId", "");
        // The timeout popup's confirm button restarts the task; a restart is seen as an
        // applyTaskTime other than the seeded "1".
        control("任务超时弹窗-确定按钮").onClick();
        idleUntil(() -> recorder.find("appprogramCPAStartTaskClickHandle", "DataSynchronizerUpload") != null);
        // the restart's syncs are back (a late progress reply would fill the list the cancel below clears)
        requestsEnd();
        UserProgressAppprogramTaskManage progress = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        assertFalse(((UserProgressAppprogramTask) progress.getProgressTaskList().get(0)).getApplyTaskTime().equals("1"));

        send("PopTimeOutOpenMsg", "PopTimeOutId", "");
        // The left button only cancels: it waits for the no-task sync, after which the progress
        // list is empty and the popup is closed.
        control("任务超时弹窗-左按钮").onClick();
        idleUntil(() -> recorder.find("appprogramCPAResultNoTaskIdCard", "DataSynchronizerUpload") != null);
        idle();
        assertTrue(progress.getProgressTaskList().isEmpty());
        assertFalse(uiManager().isPageIn("任务超时弹窗"));
    }

    @Test
    public void aPopupsButtonReadsTheWordSentWithItElseItsOwnNotTheLastOne() {
        ControlMsgParam reinstall = new ControlMsgParam();
        HashMap<String, String> words = new HashMap<>();
        // The "buttonDes" entry sent with the open message sets the confirm button's text for that
        // showing.
        words.put("buttonDes", "卸载重装");
        reinstall.setParam(words);
        send("PopInstallTipsOpenMsg", "PopInstallTipsId", reinstall);
        assertEquals("卸载重装", text("安装提示弹窗-确定按钮"));
        control("安装提示弹窗-关闭按钮").onClick();
        // Reopening without the word makes the button fall back to its default text rather than
        // keep "卸载重装" from the previous showing.
        send("PopInstallTipsOpenMsg", "PopInstallTipsId", new ControlMsgParam());
        assertEquals("去安装", text("安装提示弹窗-确定按钮"));
    }
}
