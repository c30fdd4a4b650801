/*
 * Drives the program's start under Robolectric and checks the ad jobs by two things: the messages
 * the business layer sends and the counters AdsApi records. Each test starts a saved-login user to
 * the splash page through startToSplash. startToSplash also wraps the factory's message manager,
 * so every message lands in the shared sent list and still reaches the real manager. Tests then
 * open pages or call tools directly and advance the main looper so that playback and timers run.
 * They click placeholder views found by their text prefix.
 */
package com.frame.abs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.abs.business.model.adManage.ADPositionManage;
import com.frame.abs.business.view.CSJRewardVideoPageManage;
import com.frame.abs.business.view.APPEarnPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdPositionManage;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.frame.iteration.tools.adTool.baidu.BaiduRewardVideoTool;
import com.frame.abs.frame.iteration.tools.adTool.baidu.BaiduStartPageAdTool;
import com.frame.abs.frame.iteration.tools.adTool.csj.CSJContentVideoTool;
import com.frame.abs.frame.iteration.tools.adTool.csj.CSJRewardVideoTool;
import com.frame.abs.frame.iteration.tools.adTool.moku.MoKuTool;
import com.frame.abs.frame.iteration.tools.adTool.tryGame.TryGameTool;
import com.frame.abs.frame.iteration.tools.adTool.voicead.LXVoiceAd;
import com.frame.abs.frame.iteration.tools.sdk.SdkBase;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.appTest.Harness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stub.ads.AdPlaceholder;
import stub.server.AbsStartApi;
import stub.server.AdsApi;

/**
 * The ad jobs through the program's start: the splash ad on the splash page (shown then skipped, or failing to
 * load) lets the start go on; a GroMore reward video is loaded, shown, verified and its income uploaded, and a
 * video closed early gives no reward; interstitial, banner and draw ads show in their containers, a click is
 * uploaded and the interval rule stops an ad shown too soon; the CSJ, Baidu, voice, moku, try-game and app-earn
 * tools start their SDKs and report to the business layer.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest extends Harness {
    /**
     * Position names double as UI node names: container(SPLASH), container(BANNER) and
     * container(DRAW) look up the controls of the same name.
     */
    private static final String SPLASH = "闪屏-开屏广告位";
    private static final String VIDEO_1 = "签到达标-视频1广告";
    private static final String VIDEO_2 = "签到达标-视频2广告";
    private static final String INSERT = "账单明细页-插屏广告";
    private static final String TEST_PAGE = "广告容器测试页";
    private static final String BANNER = "广告容器测试页-横幅广告位";
    private static final String DRAW = "广告容器测试页-信息流广告位";

    /** Every message the business layer sends: {msg, sender, param}. */
    /** Messages are also sent from the network threads (DWON_SUC_BYTE), so the list is a concurrent one. */
    private final List<Object[]> sent = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * JUnit runs this before each test, so positions added or cleared later through AdsApi act on
     * freshly reset state.
     */
    @Before
    public void installApis() throws Exception {
        // Resetting first keeps users and counters from an earlier test out of this one; the reset
        // still holds when install refuses a second installation.
        AbsStartApi.reset();
        try {
            AbsStartApi.install(server);
        } catch (IllegalArgumentException alreadyInstalled) {
            // StandInServer installs it itself
        }
        // AdsApi is reset and installed every time, so counters such as mediaSucNum and clickNum
        // start from zero in each test.
        AdsApi.reset();
        AdsApi.install();
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    private UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    private AdPositionManage positions() {
        return (AdPositionManage) Factoray.getInstance().getModel(AdPositionManage.objKey);
    }

    /** A logged-in user (stored token) started to the splash page, with the ad config downloaded. */
    private void startToSplash(String userId) throws Exception {
        // The login is saved before startApp so that the start finds it; recordMessages runs only
        // afterwards, so messages sent before it are not in sent.
        com.frame.abs.AbsHarness.savedLogin(userId);
        startApp(true);
        recordMessages();
        // Waiting for the splash page and then for ADPositionManage to report SPLASH lets callers
        // assume the ad config is loaded.
        idleUntil(() -> "闪屏页-顶层".equals(ui().getCurrentView()));
        idleUntil(() -> ((ADPositionManage) Factoray.getInstance().getModel("ADPositionManage")).isHaveAd(SPLASH));
    }

    /** Puts a recording message manager in front of the business layer's one. */
    private void recordMessages() throws Exception {
        // Reflection swaps the factory's private manager for a subclass that records {msg,
        // senderId, param} and then forwards, so app behaviour is unchanged. subType is dropped,
        // so wasSent cannot tell subtypes apart. Calling this twice would wrap the wrapper and
        // record each message twice.
        Field field = Factoray.class.getDeclaredField("m_pMessageManager");
        field.setAccessible(true);
        MessageManager real = (MessageManager) field.get(Factoray.getInstance());
        field.set(Factoray.getInstance(), new MessageManager() {
            @Override
            public void sendMessage(String msg, String senderId, String subType, Object param) {
                sent.add(new Object[]{msg, senderId, param});
                real.sendMessage(msg, senderId, subType, param);
            }
        });
    }

    /**
     * Matches message and sender exactly and ignores the param. It is true if any recorded message
     * matches, in any order, but only among those kept since the last sent.clear().
     */
    private boolean wasSent(String msg, String sender) {
        for (Object[] m : sent) {
            if (msg.equals(m[0]) && sender.equals(m[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the main looper's clock forward by millis and runs the tasks due in that window; the
     * ad timers such as PLAY_MILLIS and the 15 s splash check rely on it.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view under root showing text that starts with prefix. */
    private static View findText(View root, String prefix) {
        // Depth-first, pre-order search. A null root fails both instanceof checks and returns
        // null, so polling on a control that does not yet exist keeps waiting instead of throwing.
        // Prefix "广告" also matches "广告 短视频".
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View container(String node) {
        // Null when no control is registered under the node, which findText then treats as not
        // found.
        UIBaseView control = FactoryUI.getInstance().getControl(node);
        return control == null ? null : control.getView();
    }

    private static Dialog showingDialog() {
        // Looks only at the latest dialog; a dismissed one counts as none, so waits keep polling
        // until a new dialog shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void closeDialog(Dialog dialog) throws InterruptedException {
        // Throws NullPointerException if the dialog has no view whose text starts with
        // AdPlaceholder.CLOSE.
        findText(dialog.getWindow().getDecorView(), AdPlaceholder.CLOSE).performClick();
        idleUntil(() -> true);
    }

    // ---- splash ad -------------------------------------------------------------------------------

    @Test
    public void splashAdShowsAndItsSkipEndsTheStart() throws Exception {
        startToSplash("4001");
        // The placeholder text must appear in the splash container before the show message is
        // awaited.
        idleUntil(() -> findText(container(SPLASH), "广告") != null);
        idleUntil(() -> wasSent("AD_SHOW_SUC", SPLASH));

        findText(container(SPLASH), AdPlaceholder.CLOSE).performClick();
        // Leaving the splash page is the proof that the skip ended the start; AD_SKIP is checked
        // only after that.
        idleUntil(() -> !"闪屏页-顶层".equals(ui().getCurrentView()));
        assertTrue(wasSent("AD_SKIP", SPLASH));
        // The show counter is uploaded asynchronously, so it is polled rather than asserted.
        idleUntil(() -> AdsApi.counter(SPLASH, "mediaSucNum") == 1);
    }

    @Test
    public void splashAdThatFailsToLoadLetsTheStartGoOn() throws Exception {
        // Replaces the splash position with a no-fill one so that its load fails.
        AdsApi.clear(SPLASH);
        AdsApi.position(SPLASH, "splash", "ks_splash_nofill", null);
        startToSplash("4002");
        idleUntil(() -> wasSent("AD_FAIL_SHOW_MANY", SPLASH));
        idleUntil(() -> !"闪屏页-顶层".equals(ui().getCurrentView()));
        assertTrue(wasSent("AD_LOAD_FAIL", SPLASH));
        assertFalse(wasSent("AD_SHOW_SUC", SPLASH));
        // the start goes on once: the splash's 15 s checker sends no skip after the failure
        advance(15000 + 100);
        assertFalse(wasSent("AD_SKIP", SPLASH));
    }

    // ---- GroMore reward video --------------------------------------------------------------------

    @Test
    public void rewardVideoWatchedToTheEndIsVerifiedAndItsIncomeUploaded() throws Exception {
        startToSplash("4003");
        // Waiting for the splash show here makes it one of the two shows counted by the close
        // upload.
        idleUntil(() -> wasSent("AD_SHOW_SUC", SPLASH));
        ui().openPageNotRemove(VIDEO_1);
        // Both must hold: the video dialog is showing and the show message was sent for VIDEO_1.
        idleUntil(() -> showingDialog() != null && wasSent("AD_SHOW_SUC", VIDEO_1));
        Dialog video = showingDialog();

        // Running 100 ms past the playback length lets the completion and reward callbacks fire
        // before the close.
        advance(AdPlaceholder.PLAY_MILLIS + 100);
        assertTrue(wasSent("AD_VEDIO_PLAY_COMPLETE", VIDEO_1));
        assertTrue(wasSent("AD_REWARD", VIDEO_1));

        closeDialog(video);
        assertTrue(wasSent("AD_CLOSE", VIDEO_1));
        // the upload on close carries every show since the last upload: the splash and the video
        idleUntil(() -> AdsApi.totalIncome()[1] == 2 && AdsApi.counter(VIDEO_1, "mediaSucNum") == 1);
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() throws Exception {
        startToSplash("4004");
        ui().openPageNotRemove(VIDEO_2);
        idleUntil(() -> showingDialog() != null && wasSent("AD_SHOW_SUC", VIDEO_2));
        // The dialog is closed with no advance of the clock, so playback never completes and no
        // reward can follow.
        closeDialog(showingDialog());
        assertTrue(wasSent("AD_SKIP", VIDEO_2));
        assertTrue(wasSent("AD_CLOSE", VIDEO_2));
        assertFalse(wasSent("AD_REWARD", VIDEO_2));
    }

    // ---- interstitial, banner, draw --------------------------------------------------------------

    /** A page holding a banner and a draw container, the way a content page holds its ad positions. */
    private void addContainerPage() throws Exception {
        // Edits the page description file in place: it parses the file, appends TEST_PAGE with
        // BANNER and DRAW children, and writes it back. Every caller runs it before startToSplash.
        // A second call in one test would append a duplicate page.
        File file = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "official"), "u");
        JSONObject desc = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray children = new JSONArray()
                .put(new JSONObject().put("code_name", BANNER).put("obj_key", "Page").put("obj_id", "7191").put("order", 0)
                        .put("layout_width", -1).put("layout_height", 450))
                .put(new JSONObject().put("code_name", DRAW).put("obj_key", "Page").put("obj_id", "7192").put("order", 1)
                        .put("layout_width", -1).put("layout_height", 900));
        desc.getJSONArray("pages").put(new JSONObject().put("code_name", TEST_PAGE).put("obj_key", "Page").put("obj_id", "7190")
                .put("order", 0).put("layout_width", -1).put("layout_height", -1).put("orientation", "vertical")
                .put("children", children));
        Files.write(file.toPath(), desc.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void interstitialBannerAndDrawShowAndAClickIsUploaded() throws Exception {
        addContainerPage();
        // Both positions are added before the start, so the downloaded config already holds them.
        AdsApi.position(BANNER, "bannaer", "947000401", "60");
        AdsApi.position(DRAW, "draw", "948000501", "60");
        startToSplash("4005");

        // the bill page, opened from the mine page, loads its interstitial position
        container("闪屏-倒计时跳过按钮").performClick();
        idleUntil(() -> "4.0首页".equals(ui().getCurrentView()));
        // The mine page is opened by its message rather than by a click.
        Factoray.getInstance().getMsgObject().sendMessage("V4openMyPage", "", "", "");
        idleUntil(() -> "个人中心页".equals(ui().getCurrentView()));
        container("个人中心-账单按钮").performClick();
        // Opening the bill page is what loads INSERT, so its dialog and show message are awaited
        // together.
        idleUntil(() -> showingDialog() != null && wasSent("AD_SHOW_SUC", INSERT));
        assertEquals("账单明细页", ui().getCurrentView());
        // a click on the interstitial is uploaded like the banner's
        findText(showingDialog().getWindow().getDecorView(), "广告").performClick();
        idleUntil(() -> AdsApi.counter(INSERT, "clickNum") == 1);
        closeDialog(showingDialog());
        assertTrue(wasSent("AD_CLOSE", INSERT));

        ui().openPageNotRemove(TEST_PAGE);
        // Asks the position manager to show the ads of every position on the page.
        positions().showPageAds(TEST_PAGE);
        idleUntil(() -> findText(container(BANNER), "广告") != null && findText(container(DRAW), "广告") != null);
        idleUntil(() -> wasSent("AD_SHOW_SUC", BANNER) && wasSent("AD_SHOW_SUC", DRAW));

        findText(container(BANNER), "广告").performClick();
        // The click message is sent synchronously, so it is asserted with no wait.
        assertTrue(wasSent("AD_Click", BANNER));
        idleUntil(() -> AdsApi.counter(BANNER, "clickNum") == 1);
        // the banner uploads its own click: once
        idleUntil(() -> !server.busy());
        assertEquals(1, AdsApi.counter(BANNER, "clickNum"));
    }

    @Test
    public void intervalStopsAnAdShownTooSoonUnlessItWasClicked() throws Exception {
        addContainerPage();
        AdsApi.position(BANNER, "bannaer", "947000401", "60");
        AdsApi.position(DRAW, "draw", "948000501", "60");
        startToSplash("4006");
        ui().openPageNotRemove(TEST_PAGE);
        positions().showPageAds(TEST_PAGE);
        idleUntil(() -> wasSent("AD_SHOW_SUC", BANNER) && wasSent("AD_SHOW_SUC", DRAW));
        // Clicking the banner marks it as clicked, which lets it bypass the interval check
        // asserted below.
        findText(container(BANNER), "广告").performClick();

        // Clearing first makes the last recorded message the one sent by this showAd.
        sent.clear();
        // DRAW was shown moments ago, so the interval rule rejects it and showAd returns false.
        assertFalse(positions().showAd(DRAW));
        assertTrue(wasSent("AD_FAIL_SHOW_MANY", DRAW));
        // The param of the failure is a ControlMsgParam whose objKey names the rejected position.
        Object[] fail = sent.get(sent.size() - 1);
        assertEquals(DRAW, ((ControlMsgParam) fail[2]).getObjKey());
        // a clicked ad is refreshed at once
        assertTrue(positions().showAd(BANNER));
    }

    // ---- CSJ, Baidu, voice, moku, try-game, app-earn ---------------------------------------------

    @Test
    public void vendorToolsStartTheirSdksAndReportToTheBusinessLayer() throws Exception {
        startToSplash("4007");

        // CSJ reward video, as the task award page asks for it
        CSJRewardVideoTool.init();
        CSJRewardVideoPageManage csj = (CSJRewardVideoPageManage) Factoray.getInstance().getBussiness("CSJRewardVideoPageManage");
        // The object key becomes the sender of every CSJ message checked below.
        csj.setObjKey("任务奖励_csj");
        csj.showCSJRewardVideoAD();
        idleUntil(() -> wasSent("CSJ_J_AD_SHOW", "任务奖励_csj"));
        // Runs past playback so that the reward verification fires before the close.
        advance(AdPlaceholder.PLAY_MILLIS + 100);
        assertTrue(wasSent("CSJ_J_AD_REWARD_VERIFY", "任务奖励_csj"));
        closeDialog(showingDialog());
        assertTrue(wasSent("CSJ_J_AD_CLOSE", "任务奖励_csj"));

        // Baidu reward video
        BaiduRewardVideoTool baidu = new BaiduRewardVideoTool();
        // The key is the sender of the Baidu messages.
        baidu.setKey("任务奖励_baidu");
        baidu.setAdPositionId("7001");
        baidu.setUserId("4007");
        baidu.showBDRewardVideo();
        idleUntil(() -> wasSent("B_J_AD_LOAD_SUCCESS", "任务奖励_baidu"));

        // the task walls SdkInitHandle starts: voice red packet and moku
        SdkBase voice = (SdkBase) Factoray.getInstance().getTool("SDK_LX_VOICE_TOOL");
        // initSdk runs before openDetail; the resource id is set through the LXVoiceAd cast.
        voice.initSdk();
        ((LXVoiceAd) voice).setResourceId("voice-1");
        voice.openDetail();
        idleUntil(() -> wasSent("LX_VOICE_LOAD_SUC", "SDK_LX_VOICE_TOOL") && wasSent("LX_VOICE_SHOW_SUC", "SDK_LX_VOICE_TOOL"));

        // Permissions are granted before the moku init, and startMoKu is asserted true after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MoKuTool moku = (MoKuTool) Factoray.getInstance().getTool("SdkMoKuTool");
        moku.initSdk();
        assertTrue(moku.startMoKu());

        // try-game list and the app-earn task page
        TryGameTool tryGame = (TryGameTool) Factoray.getInstance().getTool("TryGameTool");
        tryGame.setUserId("4007");
        tryGame.setTitle();
        tryGame.jumpList();
        Dialog list = showingDialog();
        assertNotNull(list);
        // The list dialog is identified by its placeholder text.
        assertNotNull(findText(list.getWindow().getDecorView(), "广告 多量游戏试玩列表"));
        closeDialog(list);

        APPEarnPageManage appEarn = (APPEarnPageManage) Factoray.getInstance().getBussiness("APPEarnPageManage");
        // Either init outcome is accepted, but one must arrive before the page is shown; these
        // messages use the same string as their sender.
        idleUntil(() -> wasSent("YY_INIT_SUC", "YY_INIT_SUC") || wasSent("YY_INIT_FAILD", "YY_INIT_FAILD"));
        appEarn.showAPPEarnPage();
        // Showing the page starts an activity, identified here by its class name.
        assertEquals("com.mdad.sdk.mduisdk.AsoWebViewActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void csjContentVideoAndBaiduSplashShowInAPageContainer() throws Exception {
        // No positions are configured here; the container controls serve directly as parents for
        // the tools.
        addContainerPage();
        startToSplash("4008");
        ui().openPageNotRemove(TEST_PAGE);

        CSJContentVideoTool content = new CSJContentVideoTool();
        content.setKey("内容_csj");
        content.setCodeId1("950000601");
        content.setCodeId2("950000602");
        // The content video draws into the DRAW container.
        content.setFatherControlObj(FactoryUI.getInstance().getControl(DRAW));
        assertTrue(content.showContentVideoTool());
        idleUntil(() -> findText(container(DRAW), "广告 短视频") != null);
        assertTrue(wasSent("CSJ_D_REQUEST_SUCCESS", "内容_csj"));
        assertTrue(wasSent("CSJ_D_VIDEO_PLAY", "内容_csj"));

        BaiduStartPageAdTool splash = new BaiduStartPageAdTool();
        splash.setKey("开屏_baidu");
        splash.setAdPositionId("7002");
        splash.setUserId("4008");
        // The Baidu splash draws into the BANNER container.
        splash.setFatherControlObj(FactoryUI.getInstance().getControl(BANNER));
        assertTrue(splash.showStartPageAd());
        idleUntil(() -> wasSent("B_S_P_AD_PRESENT", "开屏_baidu"));
        assertTrue(wasSent("B_S_P_AD_LOAD_SUCCESS", "开屏_baidu"));
        // The close click sends its message synchronously and removes the placeholder, so no ad
        // text is left.
        findText(container(BANNER), AdPlaceholder.CLOSE).performClick();
        assertTrue(wasSent("B_S_P_AD_CLOSE", "开屏_baidu"));
        assertEquals(null, findText(container(BANNER), "广告"));
    }
}
