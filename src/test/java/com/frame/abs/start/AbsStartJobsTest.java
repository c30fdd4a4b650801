/*
 * Robolectric tests of the business layer's start and login, driven through AbsHarness's startApp,
 * waitPage, click and input. Before each test, AbsStartApi is reset and installed, and
 * WithdrawApi's install is called by reflection when that class exists. A logged-in state is
 * seeded by writing the person JSON into the files/official directory before startApp, with a
 * matching AbsStartApi user when the token must pass. WeChat's side is simulated by handing a
 * SendAuth.Resp to WXEntryActivity.onResp. The PersonInfoRecord model read from Factoray shows the
 * login state that results.
 */
package com.frame.abs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.AbsHarness;
import com.frame.appTest.Harness;
import com.frame.host.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.AbsStartApi;

/**
 * The business layer's start and login jobs, through the program's start: the start chain runs base config,
 * UI config and the task SDK's config, then login; the user logs in by WeChat or phone, or a stored token
 * is verified; the splash page counts down and the start ends on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsStartJobsTest extends AbsHarness {

    @Before
    public void installStartApi() throws Exception {
        // Reset comes before install so that users and captchas from an earlier test are gone. An
        // IllegalArgumentException from install is taken to mean the API is already in place.
        AbsStartApi.reset();
        try {
            AbsStartApi.install(server);
        } catch (IllegalArgumentException alreadyInstalled) {
            // StandInServer installs it itself
        }
        // the user-data step downloads the gold summary, which the withdrawal part of the stand-in answers
        try {
            // Reflection lets this file compile and run where WithdrawApi's class is absent. A
            // ReflectiveOperationException covers both a missing class and a missing method.
            java.lang.reflect.Method install = Class.forName("stub.server.WithdrawApi").getDeclaredMethod("install");
            install.setAccessible(true);
            install.invoke(null);
        } catch (ReflectiveOperationException absent) {
            // not part of this build
        }
    }

    private PersonInfoRecord person() {
        return (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
    }

    /** What WeChat hands to the app's entry activity after the auth page. */
    private void weChatReplies(int errCode, String code) throws Exception {
        // errCode 0 is WeChat's success code, and -2 and -4 are its cancel and refusal codes,
        // whose tips the cancel test asserts. code carries the auth code the login request sends
        // on.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "微信登录";
        // Any created WXEntryActivity receives the reply, the way WeChat's SDK calls back the
        // app's entry activity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
        idleUntil(() -> true);
    }

    private void savePerson(String userId, String token, String sdkUid) throws Exception {
        // Written before startApp, so the start finds a stored user and verifies the token instead
        // of showing the login page.
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "official");
        dir.mkdirs();
        JSONObject person = new JSONObject().put("userId", userId).put("token", token).put("sdkUid", sdkUid);
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void loginByWeChat(String code) throws Exception {
        waitPage("微信登录页");
        // The privacy box must be ticked first. Without it, the login button only shows the
        // agreement tip, as the cancel test checks.
        click("微信登录-隐私复选框");
        click("微信登录-微信登录按钮");
        waitPage("安全校验弹窗");
        click("安全校验弹窗-校验按钮");
        weChatReplies(0, code);
    }

    @Test
    public void firstStartWithoutTokenOpensWeChatLogin() throws Exception {
        startApp(true);
        waitPage("微信登录页");
        assertFalse(person().isLogin());
    }

    /** The colour drawn on the window inside a control, a fifth of the way down its middle (above its text). */
    private static int colourAt(Activity activity, String node) {
        // getGlobalVisibleRect returns false for a control not on screen, and the assertion names
        // that control.
        Rect at = new Rect();
        assertTrue(node, FactoryUI.getInstance().getControl(node).getView().getGlobalVisibleRect(at));
        // With a 100 px tall control at top 200, this samples the window pixel at y = 220 on the
        // control's centre line.
        return drawnPixel(activity, at.centerX(), at.top + at.height() / 5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Harness.PHONE)
    public void privacyBoxShowsWhetherItIsTicked() throws Exception {
        Activity activity = startApp(true).get();
        waitPage("微信登录页");
        int unticked = colourAt(activity, "微信登录-隐私复选框");
        click("微信登录-隐私复选框");
        assertNotEquals(unticked, colourAt(activity, "微信登录-隐私复选框"));
        click("微信登录-隐私复选框");
        assertEquals(unticked, colourAt(activity, "微信登录-隐私复选框"));
    }

    @Test
    public void weChatLoginStoresUserAndOpensSplash() throws Exception {
        startApp(true);
        loginByWeChat("wx-code-1");
        // the login reply sets the token at once; the file is written after the date update that follows
        File saved = new File(EnvironmentTool.getInstance().getOfficialDir(), PersonInfoRecord.FILE_NAME);
        // Both must hold: isLogin turns true on the login reply, and the file only appears after
        // the date update that follows.
        idleUntil(() -> person().isLogin() && saved.exists());
        assertFalse(person().getUserId().isEmpty());
        assertTrue(saved.exists());
        waitPage("闪屏页-顶层");
    }

    @Test
    public void weChatCancelAndRefusalShowTheirTips() throws Exception {
        startApp(true);
        waitPage("微信登录页");
        click("微信登录-微信登录按钮");
        assertEquals("需要同意用户及隐私协议", text("提示Toast-内容"));

        click("微信登录-隐私复选框");
        click("微信登录-微信登录按钮");
        click("安全校验弹窗-校验按钮");
        // Each reply shows its own tip and leaves the user logged out.
        weChatReplies(-2, "");
        assertEquals("用户取消", text("提示Toast-内容"));
        weChatReplies(-4, "");
        assertEquals("用户拒绝授权", text("提示Toast-内容"));
        assertFalse(person().isLogin());
    }

    @Test
    public void phoneLoginRejectsWrongCaptchaThenLogsIn() throws Exception {
        startApp(true);
        waitPage("微信登录页");
        click("微信登录-手机号登录按钮");
        waitPage("手机号登录页");
        input("手机号登录-手机号输入框", "13800000001");
        click("手机号登录-隐私复选框");
        click("手机号登录-发送验证码");
        waitPage("安全校验弹窗");
        click("安全校验弹窗-校验按钮");
        // the user types the code once the app says it was sent (a late 验证码已发送 would cover the login's tip)
        idleUntil(() -> "验证码已发送".equals(text("提示Toast-内容")));
        String captcha = AbsStartApi.captchaOf("13800000001");

        // Always types a code that differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        input("手机号登录-验证码输入框", captcha.equals("000000") ? "111111" : "000000");
        click("手机号登录-登录按钮");
        idleUntil(() -> "验证码错误".equals(text("提示Toast-内容")));
        assertFalse(person().isLogin());

        input("手机号登录-验证码输入框", captcha);
        click("手机号登录-登录按钮");
        idleUntil(() -> person().isLogin());
        assertEquals("13800000001", person().getPhoneNumber());
    }

    @Test
    public void storedTokenIsVerifiedWithoutLoginPage() throws Exception {
        // The user is registered with the same token that is saved below, so verification passes
        // and the start goes to the splash page.
        AbsStartApi.addUser("2001", "tok-2001", "");
        savePerson("2001", "tok-2001", "sdk2001");
        startApp(true);
        waitPage("闪屏页-顶层");
        assertEquals("2001", person().getUserId());
        assertFalse(ui().isPageIn("微信登录页"));
    }

    @Test
    public void refusedTokenClearsUserAndOpensLogin() throws Exception {
        // tok-unknown was never registered, so verification is refused. The start then deletes the
        // saved file and clears the user.
        savePerson("2002", "tok-unknown", "sdk2002");
        startApp(true);
        waitPage("微信登录页");
        assertFalse(person().isLogin());
        assertFalse(new File(EnvironmentTool.getInstance().getOfficialDir(), PersonInfoRecord.FILE_NAME).exists());
    }

    @Test
    public void splashSkipEndsTheStartOnHome() throws Exception {
        AbsStartApi.addUser("2003", "tok-2003", "");
        savePerson("2003", "tok-2003", "sdk2003");
        startApp(true);
        waitPage("闪屏页-顶层");
        click("闪屏-倒计时跳过按钮");
        // Waiting for the splash page to leave first keeps waitPage from being satisfied by a
        // stale page state.
        idleUntil(() -> !"闪屏页-顶层".equals(ui().getCurrentView()));
        waitPage("4.0首页");
    }

    @Test
    public void touristModeShowsItsPartsAndReturnsToLogin() throws Exception {
        startApp(true);
        waitPage("微信登录页");
        click("微信登录-游客登录");
        waitPage("4.0首页-游客");
        UIListView signList = (UIListView) FactoryUI.getInstance().getControl("4.0首页内容层-签到层-签到列表-游客");
        // Guest mode fills the home page's lists locally: 7 sign-in days and 3 red packets.
        assertEquals(7, signList.getListItemCount());
        UIListView redPackets = (UIListView) FactoryUI.getInstance().getControl("4.0首页内容层-我的红包层-红包列表-游客");
        assertEquals(3, redPackets.getListItemCount());

        // The guest's mine tab leads back to WeChat login instead of a personal page.
        click("4.0首页-底部Tab层-内容层-我的按钮层-游客");
        waitPage("微信登录页");
        assertFalse(person().isLogin());
    }
}
