package com.frame.abs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.frame.abs.AbsHarness;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.util.ItemData;
import com.frame.appTest.Harness;
import com.frame.appTest.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.AbsStartApi;

/**
 * The start's ways in and back on a phone-sized screen: the login page's agreement links and tourist entry, the
 * back key once the start has reached home, and the home tabs of the first-layer pages that home leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Harness.PHONE)
public class StartNavigationTest extends AbsHarness {

    /** Shown on screen and inside it, so that a user can tap it. */
    private static void assertTappable(String node) {
        View view = FactoryUI.getInstance().getControl(node).getView();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(node, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(node, at[0] >= 0 && at[0] + view.getWidth() <= view.getRootView().getWidth());
    }

    @Test
    public void agreementLinksOpenTheirPagesAndTheirBackButtonsReturnToLogin() throws Exception {
        startApp(true);
        waitPage("微信登录页");
        assertTappable("微信登录-用户协议按钮");
        assertTappable("微信登录-隐私协议按钮");

        click("微信登录-用户协议按钮");
        waitPage("用户协议页");
        click("用户协议页-返回按钮");
        waitPage("微信登录页");

        click("微信登录-隐私协议按钮");
        waitPage("通用隐私协议页");
        click("通用隐私协议页-返回按钮");
        waitPage("微信登录页");
    }

    @Test
    public void touristEntryIsShownAndOpensTouristHome() throws Exception {
        startApp(true);
        waitPage("微信登录页");
        assertTappable("微信登录-游客登录");
        click("微信登录-游客登录");
        waitPage("4.0首页-游客");
    }

    /** A saved login: the start verifies it and ends on home once the splash is skipped and home's chain has run. */
    private MainActivity startToHome() throws Exception {
        AbsStartApi.addUser("2101", "tok-2101", "");
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "official");
        JSONObject person = new JSONObject().put("userId", "2101").put("token", "tok-2101").put("sdkUid", "sdk2101");
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
        MainActivity activity = startApp(true).get();
        waitPage("闪屏页-顶层");
        click("闪屏-倒计时跳过按钮");
        waitPage("4.0首页");
        homeChainEnds();
        return activity;
    }

    @Test
    public void backKeyOnHomeAsksToQuit() throws Exception {
        MainActivity activity = startToHome();
        activity.onBackPressed();
        idleUntil(() -> "确定要退出吗？".equals(text("提示弹窗-内容")));
        assertFalse(ui().isPageIn("闪屏页-顶层"));
        assertTrue(ui().isPageIn("4.0首页"));
    }

    @Test
    public void taskPageAndChallengeListLeadBackHomeByTheirTabs() throws Exception {
        startToHome();
        click("4.0首页-底部Tab层-内容层-正在玩按钮层");
        waitPage("5.2任务页");
        assertTappable("4.0正在玩-底部Tab层-内容层-首页按钮层");
        click("4.0正在玩-底部Tab层-内容层-首页按钮层");
        waitPage("4.0首页");
        // home opened again runs its chain again: its guide shows and is closed before the user goes on
        homeChainEnds();

        click("4.0首页-底部Tab层-内容层-我的按钮层");
        waitPage("个人中心页");
        click("个人中心-去赚金币按钮");
        waitPage("任务中心页");
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("任务中心页-任务列表");
        idleUntil(() -> list.getListItemCount() > 0);
        for (int i = 0; i < list.getListItemCount(); i++) {
            ItemData item = list.getListItem(i);
            if ("挑战游戏".equals(((TaskTemplateBase) item.getData()).getTaskName())) {
                for (UIBaseView view : ((UIPageBaseView) item.getShowView()).getChildren()) {
                    if (view.getKey().startsWith("任务中心页-任务列表模板-去完成按钮_")) {
                        view.getView().performClick();
                    }
                }
            }
        }
        waitPage("首页");
        assertTappable("首页-底部Tab层-内容层-首页按钮层");
        click("首页-底部Tab层-内容层-首页按钮层");
        waitPage("4.0首页");
    }
}
