package com.frame.abs.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListData;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.tool.v8.RewardVideoCheckTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.appTest.MainActivity;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.AbsHarness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stub.ads.AdPlaceholder;
import stub.server.AbsStartApi;
import stub.server.AdsApi;
import stub.server.HomeApi;
import stub.server.WithdrawApi;

/**
 * The sign-in jobs through the program's start: a logged-in user (WeChat account bound) skips the splash, taps
 * the sign-in tab on home and sees the days; signs today in through the award popup, a later day after a reward
 * video (ad stand-in) and the real-name signing; asks for the full-attendance reward; opens the task-compliance
 * page and its guide. The back-end stand-in keeps the days signed and the rewards given.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest extends AbsHarness {
    private static final String UID = "30001";
    private static final String FIRST_LIST = "7.0签到页-签到层-第一层-签到列表";
    private static final String POP = "7.0签到领奖弹窗";
    private static final String CLAIM = "7.0签到领奖弹窗-内容层-领取按钮";
    private static final String REAL_NAME = "实名认证弹窗";
    private static final String TOAST = "提示Toast-内容";
    private static final String VIDEO_TEXT = "7.0签到领奖弹窗-内容层-视频文本";
    private ActivityController<MainActivity> app;

    @Before
    public void resetApis() {
        HomeApi.reset();
        WithdrawApi.reset();
        AbsStartApi.reset();
        AdsApi.reset();
    }

    /** The user's sign-in group started daysAgo days ago, with all days before today signed. */
    private static void signedBefore(int daysAgo) {
        HomeApi.User u = HomeApi.user(UID);
        u.groupStart = day(-daysAgo);
        for (int i = daysAgo; i > 0; i--) {
            u.signedDates.add(day(-i));
        }
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
    }

    /** A logged-in user with a bound WeChat account started to home, then the sign-in tab tapped. */
    private void openSignInPage() throws Exception {
        openSignInPage(true);
    }

    private void openSignInPage(boolean withAccount) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "official");
        dir.mkdirs();
        JSONObject person = new JSONObject().put("userId", UID).put("token", "tok-" + UID).put("sdkUid", "sdk" + UID);
        if (withAccount) {
            person.put("defualtAccount", "wx").put("weChatAccount", "wx-" + UID).put("weChatRealName", "小明");
            for (String key : new String[]{"defualtAccount", "weChatAccount", "weChatRealName"}) {
                WithdrawApi.user(UID).profile.put(key, person.getString(key));
            }
        }
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
        AbsStartApi.addUser(UID, "tok-" + UID, "");
        app = startApp(true);
        waitPage("闪屏页-顶层");
        click("闪屏-倒计时跳过按钮");
        waitPage("4.0首页");
        homeChainEnds();
        click("4.0首页-底部Tab层-内容层-签到按钮层");
        waitPage("7.0签到页");
        idleUntil(() -> list().getListItemCount() == 4);
    }

    private UIListView list() {
        return (UIListView) FactoryUI.getInstance().getControl(FIRST_LIST);
    }

    /** What the row of a day (1-4) holds. */
    private V7SignInListData row(int day) {
        return (V7SignInListData) list().getListItem(day - 1).getData();
    }

    /** Taps the row of a day (1-4) as the user does: the list is laid out first so that its rows have views. */
    private void tapDay(int day) throws Exception {
        View listView = list().getView();
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);
        list().getListItem(day - 1).getShowView().getView().performClick();
        idleUntil(() -> true);
    }

    /** Watches the placeholder reward video to its end and closes it. */
    private void watchVideo() throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog video = ShadowDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                .idleFor(java.time.Duration.ofMillis(AdPlaceholder.PLAY_MILLIS + 100));
        findText(video.getWindow().getDecorView(), AdPlaceholder.CLOSE).performClick();
        idleUntil(() -> true);
    }

    private static View findText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void signInPageOpensFromHomeAndListsTheDaysWithToday() throws Exception {
        openSignInPage();
        assertEquals(0, row(1).getSignInState());
        assertEquals("今天", row(1).getDes());
        assertEquals("1.0", row(1).getMoney());
        assertEquals("明天", row(2).getDes());
        assertEquals(2, row(2).getSignInState());
        assertEquals("未达成", text("7.0签到页-签到层-第二层-全勤奖层-状态"));
    }

    @Test
    public void todayIsClaimedInTheAwardPopupAndTurnsSigned() throws Exception {
        openSignInPage();
        tapDay(1);
        idleUntil(() -> ui().isPageIn(POP));
        assertEquals("1.0", text("7.0签到领奖弹窗-内容层-金额"));
        // the first sign-in asks for its one video too
        assertEquals("观看视频领取奖励  (0/1)", text("7.0签到领奖弹窗-内容层-视频文本"));
        click("7.0签到领奖弹窗-内容层-视频层");
        watchVideo();
        idleUntil(() -> ui().isPageIn(POP));
        assertEquals("观看视频领取奖励  (1/1)", text("7.0签到领奖弹窗-内容层-视频文本"));

        click(CLAIM);
        idleUntil(() -> ui().isPageIn("新人任务奖励提示弹窗"));
        assertEquals("恭喜获得1.0元", text("新人任务奖励提示弹窗-金额"));
        assertTrue(HomeApi.user(UID).signedDates.contains(day(0)));
        // the server credits what the page said
        assertEquals(10000, WithdrawApi.user(UID).gold);
        assertFalse(ui().isPageIn(POP));
        idleUntil(() -> row(1).getSignInState() == 1);
    }

    /** After one watched video the claim, pressed early, opens the next video; closed before its end, it counts nothing. */
    @Test
    public void videoClosedBeforeItsEndAfterOneWatchedCountsNothing() throws Exception {
        openSignInPage();
        // the first sign-in asks for two videos (the operators' config)
        File config = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "official"),
                V6SignInConfigManage.CONFIG_FILE_NAME);
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        Files.write(config.toPath(), text.replace("\"firstSignInVideoTaskNum\": 1", "\"firstSignInVideoTaskNum\": 2")
                .getBytes(StandardCharsets.UTF_8));
        Factoray.getInstance().delModle(V6SignInConfigManage.objKey);
        tapDay(1);
        idleUntil(() -> ui().isPageIn(POP));
        assertEquals("观看视频领取奖励  (0/2)", text(VIDEO_TEXT));
        click("7.0签到领奖弹窗-内容层-视频层");
        watchVideo();
        idleUntil(() -> ui().isPageIn(POP));
        assertEquals("观看视频领取奖励  (1/2)", text(VIDEO_TEXT));

        // a video plays for seconds: the check against repeated starts lets the next one open
        long played = System.currentTimeMillis() + RewardVideoCheckTool.MIN_INTERVAL;
        idleUntil(() -> System.currentTimeMillis() > played);
        Dialog watched = ShadowDialog.getLatestDialog();
        click(CLAIM);
        assertEquals("请观看完成再领取！", text(TOAST));
        idleUntil(() -> ShadowDialog.getLatestDialog() != watched && ShadowDialog.getLatestDialog().isShowing());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdPlaceholder.CLOSE).performClick();
        idleUntil(() -> ui().isPageIn(POP));
        assertEquals("观看视频领取奖励  (1/2)", text(VIDEO_TEXT));
    }

    /** Back from another app on the sign-in page, the page syncs again and shows what changed meanwhile. */
    @Test
    public void signInPageSyncsAgainWhenTheAppComesBack() throws Exception {
        openSignInPage();
        assertEquals(0, row(1).getSignInState());
        // today signed meanwhile (the stand-in's state)
        HomeApi.user(UID).signedDates.add(day(0));
        app.pause().stop();
        app.restart().start().resume();
        idleUntil(() -> row(1).getSignInState() == 1);
    }

    @Test
    public void dayTappedWithoutAWithdrawalAccountIsBoundThenOpensItsAward() throws Exception {
        openSignInPage(false);
        tapDay(1);
        waitPage("默认提现账户弹窗");
        assertFalse(ui().isPageIn(POP));
        click("默认提现账户弹窗-支付宝按钮");
        waitPage("绑定支付宝");
        assertEquals("zfb", WithdrawApi.user(UID).profile.get("defualtAccount"));
        input("绑定支付宝-支付宝输入框", "zs@example.com");
        input("绑定支付宝-姓名输入框", "张三");
        click("绑定支付宝-确定按钮");
        // bound: back on the sign-in page, whose day now opens its award popup
        idleUntil(() -> "绑定成功".equals(text(TOAST)));
        assertTrue(list().getView().isShown());
        tapDay(1);
        idleUntil(() -> ui().isPageIn(POP));
        assertTrue(FactoryUI.getInstance().getControl(CLAIM).getView().isShown());
    }

    @Test
    public void laterDayIsClaimedAfterItsVideoAndTheRealNameSigning() throws Exception {
        signedBefore(1);
        HomeApi.user(UID).goldTasks = 1;
        openSignInPage();
        assertEquals(1, row(1).getSignInState());
        tapDay(2);
        waitPage("7.0签到任务达标页");
        click("任务标准层-第三层-立即领取按钮");
        idleUntil(() -> ui().isPageIn(POP));
        assertEquals("观看视频领取奖励  (0/1)", text("7.0签到领奖弹窗-内容层-视频文本"));

        click("7.0签到领奖弹窗-内容层-视频层");
        watchVideo();
        idleUntil(() -> ui().isPageIn(POP));
        assertEquals("观看视频领取奖励  (1/1)", text("7.0签到领奖弹窗-内容层-视频文本"));
        assertEquals("0.3", text("7.0签到领奖弹窗-内容层-金额"));

        // not yet signed as a flexible employee: the claim asks for it first, and each missing part has its tip
        click(CLAIM);
        idleUntil(() -> ui().isPageIn(REAL_NAME));
        click("实名认证弹窗-内容层-提交认证按钮");
        assertEquals("请先同意协议！", text(TOAST));
        click("实名认证弹窗-内容层-协议层-复选框");
        click("实名认证弹窗-内容层-提交认证按钮");
        assertEquals("请输入姓名！", text(TOAST));
        input("实名认证弹窗-内容层-姓名输入框", "张三");
        click("实名认证弹窗-内容层-提交认证按钮");
        assertEquals("请输入身份证号！", text(TOAST));
        input("实名认证弹窗-内容层-身份证输入框", "11010119900101");
        click("实名认证弹窗-内容层-提交认证按钮");
        assertEquals("请输入18位身份证号！", text(TOAST));
        // eighteen characters, but not an ID number: the server refuses it
        input("实名认证弹窗-内容层-身份证输入框", "11010119900101123A");
        click("实名认证弹窗-内容层-提交认证按钮");
        idleUntil(() -> "身份证号格式不正确".equals(text(TOAST)));
        assertTrue(ui().isPageIn(REAL_NAME));
        assertTrue(FactoryUI.getInstance().getControl("实名认证弹窗-内容层-提交认证按钮").getView().isShown());

        input("实名认证弹窗-内容层-身份证输入框", "110101199001011234");
        click("实名认证弹窗-内容层-提交认证按钮");
        idleUntil(() -> !ui().isPageIn(REAL_NAME));
        assertEquals("张三", HomeApi.user(UID).realName);
        // back on the award popup, which takes the claim again
        assertTrue(FactoryUI.getInstance().getControl(CLAIM).getView().isShown());

        click(CLAIM);
        idleUntil(() -> ui().isPageIn("新人任务奖励提示弹窗"));
        assertEquals("恭喜获得0.3元", text("新人任务奖励提示弹窗-金额"));
        assertTrue(HomeApi.user(UID).signedDates.contains(day(0)));
        assertEquals(3000, WithdrawApi.user(UID).gold);
    }

    @Test
    public void fullAttendanceIsGivenOnceAfterAllDays() throws Exception {
        signedBefore(6);
        openSignInPage();
        click("7.0签到页-签到层-第二层-全勤奖层");
        assertEquals("完成全部签到后自动领取", text(TOAST));
        assertFalse(HomeApi.user(UID).fullAttendanceGiven);

        // today signed meanwhile (the stand-in's state); home and back, the page syncs again
        HomeApi.user(UID).signedDates.add(day(0));
        click("7.0签到页-底部Tab层-内容层-首页按钮层");
        waitPage("4.0首页");
        click("4.0首页-底部Tab层-内容层-签到按钮层");
        idleUntil(() -> "已达成".equals(text("7.0签到页-签到层-第二层-全勤奖层-状态")));
        click("7.0签到页-签到层-第二层-全勤奖层");
        idleUntil(() -> ui().isPageIn("新人任务奖励提示弹窗"));
        assertTrue(HomeApi.user(UID).fullAttendanceGiven);

        click("7.0签到页-签到层-第二层-全勤奖层");
        idleUntil(() -> "全勤奖已领取".equals(text(TOAST)));
    }

    @Test
    public void taskCompliancePageShowsTheTasksAndItsGuide() throws Exception {
        signedBefore(1);
        openSignInPage();
        tapDay(2);
        waitPage("7.0签到任务达标页");
        assertEquals("完成1个任务", text("7.0签到任务达标页-标题层-完成任务个数文本"));
        assertEquals("已完成(0/1)", text("任务标准层-第一层-完成进度文本"));
        assertEquals("0.3元", text("7.0签到任务达标页-标题层-金额"));

        click("任务标准层-第三层-去做任务按钮");
        waitPage("横向引导");
        assertEquals("完成下面的任务，签到即可达标领取奖励", text("横向引导-状态说明"));
    }

    @Test
    public void taskCompliancePageCountsSilverMedalTasksAsDone() throws Exception {
        signedBefore(1);
        HomeApi.user(UID).silverTasks = 1;
        openSignInPage();
        tapDay(2);
        waitPage("7.0签到任务达标页");
        assertEquals("已完成(1/1)", text("任务标准层-第一层-完成进度文本"));
    }
}
