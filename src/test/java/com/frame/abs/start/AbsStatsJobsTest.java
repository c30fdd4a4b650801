package com.frame.abs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.TouchMessageTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.AbsHarness;
import com.frame.appTest.MainActivity;
import com.frame.host.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stub.server.AbsStartApi;
import stub.server.AbsTasksApi;

/**
 * Statistics, update, error codes and IP/region, through the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsStatsJobsTest extends AbsHarness {

    @Before
    public void installStartApi() throws Exception {
        // Clears the statistics and users recorded by the previous test, so the counts in received
        // start from zero.
        AbsStartApi.reset();
        try {
            // An IllegalArgumentException here is taken to mean the API is already installed, and
            // it is ignored.
            AbsStartApi.install(server);
        } catch (IllegalArgumentException alreadyInstalled) {
            // StandInServer installs it itself
        }
        // the user-data step downloads the gold summary, which the withdrawal part of the stand-in answers
        try {
            // The withdrawal API is reached by reflection so that its non-public install can run
            // when the class exists; any ReflectiveOperationException is ignored.
            java.lang.reflect.Method install = Class.forName("stub.server.WithdrawApi").getDeclaredMethod("install");
            install.setAccessible(true);
            install.invoke(null);
        } catch (ReflectiveOperationException absent) {
            // not part of this build
        }
    }

    /** A finger's tap on the middle of a control, delivered to the window as the screen does. */
    private static void tap(MainActivity activity, String node) throws Exception {
        // Clicks at the control's centre in window coordinates through the TouchMessageTool on the
        // decor view, so the app's own touch tracking sees the tap. For example, a view at (100,
        // 400) sized 200×80 is tapped at (200, 440); the final idle lets the main looper run what
        // the click posted.
        View view = FactoryUI.getInstance().getControl(node).getView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        ((TouchMessageTool) Factoray.getInstance().getTool(FrameKeyDefine.TouchMessageTool))
                .click(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        idleUntil(() -> true);
    }

    private File officialDir() {
        // The directory is created if needed, because the seeding writes below fail when it does
        // not exist.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "official");
        dir.mkdirs();
        return dir;
    }

    private MainActivity startLoggedIn(String userId) throws Exception {
        // No earlier-run record is written, so startApp gets true, as for a plain consented start.
        return startLoggedIn(userId, null);
    }

    /** appRecord: AppModifyFile.txt as an earlier run left it (null: consent only). */
    private MainActivity startLoggedIn(String userId, JSONObject appRecord) throws Exception {
        AbsStartApi.addUser(userId, "tok-" + userId, "");
        JSONObject person = new JSONObject().put("userId", userId).put("token", "tok-" + userId).put("sdkUid", "sdk" + userId);
        Files.write(new File(officialDir(), PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
        if (appRecord != null) {
            Files.write(new File(officialDir(), "AppModifyFile.txt").toPath(), appRecord.toString().getBytes(StandardCharsets.UTF_8));
        }
        // startApp gets true only when no earlier-run record was written.
        MainActivity activity = startApp(appRecord == null).get();
        // The splash page only comes up once the saved token has been accepted, so returning here
        // means the user is logged in.
        idleUntil(() -> ui().isPageIn("闪屏页-顶层"));
        return activity;
    }

    private int received(String msgType) {
        // Records without msg_type give an empty string from optString and never match, so the
        // count is 0 when nothing of that type arrived.
        int count = 0;
        for (JSONObject record : AbsStartApi.statisticsReceived()) {
            if (msgType.equals(record.optString("msg_type"))) {
                count++;
            }
        }
        return count;
    }

    private JSONObject last(String msgType) {
        // Each match overwrites found, so the latest matching record wins; the result is null when
        // none matched.
        JSONObject found = null;
        for (JSONObject record : AbsStartApi.statisticsReceived()) {
            if (msgType.equals(record.optString("msg_type"))) {
                found = record;
            }
        }
        return found;
    }

    private String identity(String key) {
        return ((StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage")).getUniqueIIdentify(key);
    }

    /** The record carries the identity as its client_time and in the user analysis key. */
    private void assertIdentity(JSONObject record, String identity, String behaviorType) {
        assertEquals(identity, record.optString("client_time"));
        assertEquals(behaviorType, record.optString("behaviorType"));
        // The key joins app_id, uid, identity and behaviorType with underscores. For example, app
        // "a", uid "3006", identity "x" and "appLogin" give "a_3006_x_appLogin".
        assertEquals(record.optString("app_id") + "_" + record.optString("uid") + "_" + identity + "_" + behaviorType,
                record.optString("singleUserAnalysisObjKey"));
    }

    @Test
    public void firstStartSendsInstallStartLoginAndTouchStatistics() throws Exception {
        // No person record is saved, so this start ends on the WeChat login page.
        MainActivity activity = startApp(true).get();
        idleUntil(() -> received("m_action_app_install") > 0);
        idleUntil(() -> received("m_action_app_user_start_login") > 0);
        // Waiting for the start-login record first makes sure a late second install record would
        // be counted here.
        assertEquals(1, received("m_action_app_install"));
        assertIdentity(last("m_action_app_user_start_login"), identity("StartStatisticUnique"), "appLargeMarket");

        // a tap on the login page: its track (down, up) goes out with the click it ends in
        idleUntil(() -> ui().isPageIn("微信登录页"));
        tap(activity, "微信登录-隐私复选框");
        idleUntil(() -> received("m_spottouch") > 0);
        JSONObject touch = last("m_spottouch");
        assertEquals("微信登录-隐私复选框", touch.optString("msg_source_id"));
        JSONObject track = touch.getJSONArray("touch_list").getJSONObject(0);
        assertEquals("微信登录页", track.optString("page_id"));
        View box = FactoryUI.getInstance().getControl("微信登录-隐私复选框").getView();
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // The track's second point lies at the checkbox's vertical centre in window coordinates,
        // in whole pixels.
        assertEquals(2, track.getJSONArray("point_queue").length());
        assertEquals(at[1] + box.getHeight() / 2, track.getJSONArray("point_queue").getJSONObject(1).getInt("y"));

        // the WeChat login: robot check passed, then a new user logged in by WeChat
        click("微信登录-微信登录按钮");
        idleUntil(() -> ui().isPageIn("安全校验弹窗"));
        click("安全校验弹窗-校验按钮");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-stats";
        resp.state = "微信登录";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        idleUntil(() -> received("m_action_single_app_applogin_wx") > 0);
        assertEquals("980", last("m_action_single_app_verifi_login_suc").optString("msg_source_id"));
        String login = identity("LoginSuccessStatisticUnique");
        assertIdentity(last("m_action_single_app_applogin_new"), login, "appLogin");
        assertIdentity(last("m_action_single_app_applogin_wx"), login, "appLogin");
        // The uid the statistics carry is the user id the login stored in PersonInfoRecord.
        assertEquals(((PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord")).getUserId(),
                last("m_action_single_app_applogin_wx").optString("uid"));
        // Logging in sends no second install record.
        assertEquals(1, received("m_action_app_install"));
        // after the login the start goes on to the splash page
        idleUntil(() -> ui().isPageIn("闪屏页-顶层"));
    }

    @Test
    public void laterStartSendsActiveThenTaskStartAndFinishStatistics() throws Exception {
        // Clears the task server's records, so this user's daily task has not been done yet.
        AbsTasksApi.reset();
        // the app ran once before on this device: this start is an active, not an install
        JSONObject earlierRun = new JSONObject().put("privacyIsAgree", "true").put("installTime", "261201").put("installState", "1");
        startLoggedIn("3006", earlierRun);
        idleUntil(() -> received("m_action_app_user_login_suc") > 0);
        assertIdentity(last("m_action_app_user_login_suc"), identity("StartStatisticUnique"), "appLargeMarket");
        idleUntil(() -> received("m_action_app_active") > 0);
        // Exactly one active record, and no install record, because AppModifyFile.txt already
        // marks an install.
        assertEquals(1, received("m_action_app_active"));
        assertEquals(0, received("m_action_app_install"));
        click("闪屏-倒计时跳过按钮");
        idleUntil(() -> ui().isPageIn("4.0首页")
                && ((TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage")).getObj("1091") != null);
        // 每日打卡, started as the task center's 去完成 starts it
        Factoray.getInstance().getMsgObject().sendMessage("taskStartDoNow", "TaskCenterModuleManage", "", "1091");
        idleUntil(() -> received("m_action_single_app_mission_suc") > 0);
        JSONObject start = last("m_action_single_app_mission_start");
        assertEquals("1091", start.optString("msg_source_id"));
        assertIdentity(start, identity("TaskExeStart"), "appMissionStart");
        JSONObject finish = last("m_action_single_app_mission_suc");
        assertEquals("1091", finish.optString("msg_source_id"));
        assertIdentity(finish, identity("TaskExeFinish"), "appMissionFinish");
        // the finish ends in its tip
        idleUntil(() -> ui().isPageIn("任务完成提示弹窗"));
    }

    @Test
    public void newerForcedVersionOpensUpdatePopupAndBrowser() throws Exception {
        // The server offers 1.0.10 and marks it forced, newer than the app's 1.0.0.
        server.apkVersion = "1.0.10";
        server.apkUpdateContent = "修复问题";
        server.apkMustUpdate = true;
        startLoggedIn("3001");
        idleUntil(() -> ui().isPageIn("强制更新弹窗"));
        assertEquals("修复问题", text("强制更新弹窗-更新内容文本"));
        // The forced popup has no cancel control, so getControl returns null.
        assertNull(FactoryUI.getInstance().getControl("强制更新弹窗-取消按钮"));
        click("强制更新弹窗-立即更新按钮");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18080/apk/1.0.10.apk", browser.getDataString());
    }

    @Test
    public void newerOptionalVersionCanBeCancelled() throws Exception {
        // apkMustUpdate is left unset, so the newer version is offered as optional.
        server.apkVersion = "1.1";
        server.apkUpdateContent = "新功能";
        startLoggedIn("3005");
        idleUntil(() -> ui().isPageIn("提示更新弹窗"));
        assertEquals("新功能", text("提示更新弹窗-更新内容文本"));
        click("提示更新弹窗-取消按钮");
        assertTrue(!ui().isPageIn("提示更新弹窗"));
        // Cancelling closes the popup without starting any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sameVersionOpensNoUpdatePopup() throws Exception {
        // the server's release is the app's own version (1.0.0), forced
        server.apkMustUpdate = true;
        startLoggedIn("3002");
        File config = new File(officialDir(), "updateconfig");
        // The config counts as unpacked once updateconfig exists and the downloaded zip has been
        // removed.
        idleUntil(() -> config.exists() && !new File(officialDir(), "cfg_updateconfig.zip").exists());
        assertEquals("1.0.0", new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)).getString("apkVersion"));
        // One more idle pass runs anything the config posted, before the check that no popup
        // opened.
        idleUntil(() -> true);
        assertTrue(!ui().isPageIn("强制更新弹窗") && !ui().isPageIn("提示更新弹窗"));
    }

    private void errCodeAnswered(String errCode, String errMsg) throws Exception {
        ((ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool")).startHandle(errCode, errMsg);
        idleUntil(() -> errMsg.equals(text("提示弹窗-内容")));
        click("提示弹窗-确定按钮");
    }

    @Test
    public void errorCodesGoBackToTheTaskCentreLogOutOrQuit() throws Exception {
        MainActivity activity = startLoggedIn("3003");
        errCodeAnswered("10008", "任务已失效");
        // 10008 sends the user back to the task centre.
        idleUntil(() -> ui().isPageIn("任务中心页"));

        errCodeAnswered("10005", "登录已失效，请重新登录");
        // 10005 logs the user out, which the cleared login state in PersonInfoRecord shows.
        idleUntil(() -> !((PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord")).isLogin());

        errCodeAnswered("10011", "账号已停用");
        assertTrue(activity.isFinishing());
        // 10011 finishes the activity and kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startLooksUpIpFallingBackToTheNextServiceAndStoresRegion() throws Exception {
        // The first IP service is made to fail, so the lookup must fall back to the next one.
        AbsStartApi.FAILING_IP_SERVICES.add("SohuIpAddressGet");
        MainActivity activity = startLoggedIn("3004");
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
        // IpAddressManage polls each service's answer on a 100 ms timer; the clock goes on in small steps, so that
        // the splash page's 5 s countdown outlasts the wait
        idleUntil(() -> {
            // Each poll advances the clock by only 10 ms, so the service timers fire while the
            // splash countdown is still running.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return "本机".equals(appModifyFile.getRegional());
        });
        JSONObject stored = new JSONObject(new String(Files.readAllBytes(new File(officialDir(), "AppModifyFile.txt").toPath()), StandardCharsets.UTF_8));
        // The IP and region are written to AppModifyFile.txt on disk, not only kept in memory.
        assertEquals("127.0.0.1", stored.getString("ipAddress"));
        assertEquals("本机", stored.getString("regional"));
        // the statistics sent from then on carry the IP
        tap(activity, "闪屏-倒计时跳过按钮");
        idleUntil(() -> received("m_spottouch") > 0);
        assertEquals("127.0.0.1", last("m_spottouch").optString("ip"));
    }
}
