/*
 * Runs the app from its start to home with a saved login, then drives home's buttons and popups
 * and checks what they show and which bus messages they send. Before each test the server APIs are
 * reset and the user is marked as signed in today. Each test then sets the server state it needs,
 * calls startToHome, and waits for a page before reading a text or clicking a node. A test that
 * needs the first sign-in guide clears the signed dates again after that setup. A chain step that
 * has ended without stopping the chain is seen as a monitorPopNoOpenMsgHandle message from that
 * step's handler key.
 */
package com.frame.abs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.business.controller.v6.taskCanPlay.helper.component.TaskCanPlayPopHandle;
import com.frame.abs.business.tool.v9.productCopyManage.ProductCopyManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;

import stub.server.BxStartListApi;
import stub.server.BxTaskData;
import stub.server.HomeApi;
import stub.server.WithdrawApi;

/**
 * The home page's jobs through the program's start: home shows the user's gold and today's recommend and its
 * tabs and entries open their pages; the pre-request chain runs its checks and shows its popups one after the
 * other as their conditions hold; a popup's buttons do what they say.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeTestBase {
    /**
     * Page id of the red-envelope guide, the chain's last popup. It shows only when no earlier
     * step has stopped the chain, so waiting for it proves the chain ran to its end.
     */
    private static final String GUIDE = "疯狂红包引导弹窗";

    /**
     * Runs before every test so that users, gold and cards seeded by one test do not leak into the
     * next.
     */
    @Before
    public void resetApis() {
        HomeApi.reset();
        WithdrawApi.reset();
        // With today already signed, the chain passes its sign-in step.
        // dayNotSignedInEndsTheChainWithTheFirstSignInGuide clears the dates to undo this.
        signedInToday();
    }

    /**
     * Home's tabs are checked in turn: a tab that opens a page is left again through backHome, and
     * a tab that only sends a message is checked on the bus.
     */
    @Test
    public void homeShowsGoldAndRecommendAndItsTabsOpenTheirPages() throws Exception {
        // below the withdrawal threshold: no money popup opens over the pages
        WithdrawApi.addGold(UID, 2000, "新手任务");
        startToHome();
        // The label is the gold seeded above, 2000, put into home's own text; it is polled because
        // the balance arrives after the page opens.
        idleUntil(() -> "我的余额：2000金币".equals(text(HomePageManage.GOLD_TEXT)));
        assertTrue(text("4.0首页内容层-游戏任务推荐-推荐说明").startsWith("今日推荐："));
        // The guide ends the chain and covers home, so it is closed before the tabs are clicked.
        waitPage(GUIDE);
        click("疯狂红包引导弹窗-我知道了按钮");

        click("4.0首页-底部Tab层-内容层-发现按钮层");
        // The discovery tab opens no page in the app itself; only its message, carrying the
        // card-pack id, is checked.
        assertTrue(bus.has("OPEN_CARD_PACK_PAGE_MSG", "cardPackId"));
        click("4.0首页-底部Tab层-内容层-我的按钮层");
        waitPage("个人中心页");
        backHome();
        click("4.0首页-底部Tab层-内容层-正在玩按钮层");
        waitPage("5.2任务页");
        backHome();
        click("4.0首页-底部Tab层-内容层-签到按钮层");
        assertTrue(bus.has("V7SignInMsgPageOpen", "V7SignInV4PageId"));
    }

    /** What the other pages' home tab does (BottomBzDeal.homePageClickDeal). */
    private void backHome() throws Exception {
        ((ProductCopyManage) Factoray.getInstance().getTool("ProductCopyManage")).openHome();
        // Waiting for home's page id makes sure the next tab click lands on home and not on the
        // page just left.
        waitPage(HomePageManage.PAGE_ID);
    }

    @Test
    public void developerModeShowsItsBlockingTipAndStopsTheChain() throws Exception {
        // Turns on the global developer-settings flag, which the chain's local anti-cheat step
        // checks.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        startToHome();
        idleUntil(() -> "请关闭开发者模式后重试！".equals(text("提示弹窗-内容")));
        // The local check never reports itself done, so the chain's later steps do not run.
        assertFalse(bus.has("monitorPopNoOpenMsgHandle", "Home_LocalAntiCheatingDetectionHandle"));
    }

    @Test
    public void blacklistedAppTipRetriesTheChecksAndItsModifyButtonUninstallsTheApp() throws Exception {
        // The blacklist entry and an installed package with the same name are both needed for the
        // local check to find a banned app.
        BxStartListApi.current().noPassApps.put("com.example.cheat", "改机助手");
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.example.cheat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);
        startToHome();
        idleUntil(() -> "请卸载改机助手后重试！".equals(text("提示弹窗-内容")));
        assertEquals("重试", text("提示弹窗-取消按钮"));
        // retried with the app still there: the same tip again, the chain stays stopped
        click("提示弹窗-取消按钮");
        idleUntil(() -> ui().isPageIn("提示弹窗"));
        assertEquals("请卸载改机助手后重试！", text("提示弹窗-内容"));
        assertFalse(bus.has("monitorPopNoOpenMsgHandle", "Home_LocalAntiCheatingDetectionHandle"));

        assertEquals("立即修改", text("提示弹窗-确定按钮"));
        click("提示弹窗-确定按钮");
        // The confirm button starts the system uninstall for the blacklisted package, shown as
        // ACTION_DELETE with a package: URI.
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.cheat", uninstall.getDataString());
    }

    @Test
    public void bannedUserSeesTheBanTip() throws Exception {
        HomeApi.user(UID).banned = true;
        startToHome();
        idleUntil(() -> "当前用户已被封禁".equals(text("提示Toast-内容")));
        // The server-side anti-cheat step stops the chain once the server reports the user as
        // banned.
        assertFalse(bus.has("monitorPopNoOpenMsgHandle", "Home_ServerAntiCheatingDetectionHandle"));
    }

    @Test
    public void chainShowsThePopupsWhoseConditionsHoldOneAfterTheOther() throws Exception {
        // A cash card with isMust false; its money, 0.3, is what the popup's amount node shows.
        HomeApi.user(UID).newCashCards.add(new JSONObject().put("showTitle", "新人提现卡").put("showDesc", "可提现0.3元")
                .put("money", "0.3").put("isMust", false).put("mustDesc", ""));
        startToHome();
        waitPage("新提现卡提示弹窗");
        assertEquals("新人提现卡", text("新提现卡提示弹窗-标题"));
        assertEquals("0.3", text("新提现卡提示弹窗-金额"));
        // The guide is still waiting behind the card popup, which shows that the chain opens its
        // popups one at a time.
        assertFalse(ui().isPageIn(GUIDE));

        // closing it lets the chain go on: no card, today's sign-in not due, then the first red-envelope guide
        click("新提现卡提示弹窗-关闭按钮");
        waitPage(GUIDE);
        // The card step and the sign-in step each report, with no receiver key, that they showed
        // nothing.
        assertTrue(bus.has("NoCardTipsMsg", null));
        assertTrue(bus.has("notOpenSignGuidePopMsg", null));
    }

    @Test
    public void dayNotSignedInEndsTheChainWithTheFirstSignInGuide() throws Exception {
        // Clearing the dates undoes signedInToday, so the sign-in step shows its guide. Closing
        // that guide does not go on to the red-envelope guide.
        HomeApi.user(UID).signedDates.clear();
        startToHome();
        waitPage("7.0签到引导弹窗");
        // the day's base reward of the shipped sign-in config
        assertEquals("0.3", text("签到引导弹窗内容层-金额层-金额"));
        click("签到引导弹窗内容层-关闭按钮");
        assertFalse(ui().isPageIn("7.0签到引导弹窗"));
        assertFalse(ui().isPageIn(GUIDE));
    }

    @Test
    public void reEngagementPopupListsThePlayableTasksAndEndsTheChainARowOpensTheTaskInTheSdk() throws Exception {
        // a phase of the SDK's audit task played and passed: the task can be played on
        BxTaskData.addOrder(UID, "audit", "v1", "a1", "a1-phase1", "2");
        startToHome();
        waitPage(TaskCanPlayPopHandle.POP_PAGE);
        UIListView list = (UIListView) FactoryUI.getInstance().getControl(TaskCanPlayPopHandle.LIST);
        assertEquals(1, list.getListItemCount());
        assertEquals("注册体验", rowText(list, TaskCanPlayPopHandle.TASK_NAME));
        assertTrue(rowText(list, TaskCanPlayPopHandle.TASK_DES).matches("体验剩余\\d+秒"));
        // That step never reports itself done, so the chain stops at this popup.
        assertFalse(bus.has("monitorPopNoOpenMsgHandle", "Home_MonitorLaHuoPopHandle"));

        list.getListItem(0).getShowView().getView().performClick();
        // A condition that is always true only runs the queued work until the looper is idle.
        idleUntil(() -> true);
        assertFalse(ui().isPageIn(TaskCanPlayPopHandle.POP_PAGE));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belredex.xqll.BelreDexActivity", started.getComponent().getClassName());
        assertEquals("51星球SDK详情页", started.getStringExtra("pageCode"));
    }

    /** What the list's first row shows in its control made from the template's node. */
    private static String rowText(UIListView list, String node) {
        // The row's controls are keyed as the template node plus "_" and a suffix, so the match is
        // made on the prefix. If no child matches, null is returned and the caller's assertEquals
        // fails.
        for (UIBaseView view : ((UIPageBaseView) list.getListItem(0).getShowView()).getChildren()) {
            if (view.getKey().startsWith(node + "_")) {
                return ((TextView) view.getView()).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void popupOpensOnItsMessageAndItsButtonsAct() throws Exception {
        startToHome();
        waitPage(GUIDE);
        // The popup takes its amount from the param map and keeps the receiver key. When it
        // closes, it names that key in monitorPopNoOpenMsgHandle, as checked below.
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("money", "1.5");
        param.setParam(map);
        param.setReciveObjKey("MyPage_MonitorToAccountHandle");
        Factoray.getInstance().getMsgObject().sendMessage("DepositInWalletPopOpenMsg", "", "", param);
        waitPage("存入钱包弹窗");
        assertEquals("1.5", text("存入钱包弹窗-金额"));

        click("存入钱包弹窗-去提现按钮");
        assertTrue(bus.has("V4openMyPage", null));
        // closing tells the chain that opened it this popup is done
        assertTrue(bus.has("monitorPopNoOpenMsgHandle", "MyPage_MonitorToAccountHandle"));
        assertFalse(ui().isPageIn("存入钱包弹窗"));
    }

    @Test
    public void deviceInfoPopupAsksForItsPermissionsAndCancelClosesIt() throws Exception {
        startToHome();
        waitPage(GUIDE);
        // The popup is opened straight by its message, with no chain step behind it.
        Factoray.getInstance().getMsgObject().sendMessage("PermissionPopOpenMsg", "", "", "");
        waitPage("获取设备信息弹窗页");
        click("获取设备信息弹窗页-确定按钮");
        ShadowActivity.PermissionsRequest request = shadowOf(EnvironmentTool.getInstance().getActivity()).getLastRequestedPermission();
        // The confirm button asks for runtime permissions on the app's current activity; the
        // checks cover the request code and READ_PHONE_STATE.
        assertEquals(1000005, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.READ_PHONE_STATE"));
        click("获取设备信息弹窗页-取消按钮");
        assertFalse(ui().isPageIn("获取设备信息弹窗页"));
    }

    @Test
    public void newPeopleTaskAndItsTips() throws Exception {
        // Only a new user's home shows the entry that opens the new-people task popup.
        HomeApi.user(UID).newUser = true;
        startToHome();
        waitPage(GUIDE);
        click(HomePageManage.CYX_BUTTON);
        waitPage("新人任务弹窗");
        assertEquals("完成3个任务领新人红包", text("新人任务弹窗-任务说明"));
        assertEquals("0/3", text("新人任务弹窗-进度"));
        click("新人任务弹窗-去完成按钮");
        assertTrue(bus.has("TaskV5MsgPageOpen", "TaskV5PageId"));

        ControlMsgParam tips = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("money", "1");
        tips.setParam(map);
        // The reward tip reads the money "1" from the param and shows it as 恭喜获得1元.
        Factoray.getInstance().getMsgObject().sendMessage("NewPeopleTaskTipsMsg", "", "", tips);
        waitPage("新人任务奖励提示弹窗");
        assertEquals("恭喜获得1元", text("新人任务奖励提示弹窗-金额"));
        click("新人任务奖励提示弹窗-我知道了按钮");
        assertFalse(ui().isPageIn("新人任务奖励提示弹窗"));
    }

    @Test
    public void crazyRedPackRankAndChallengeEntries() throws Exception {
        startToHome();
        // the chain's last step: the red-envelope guide, once
        waitPage(GUIDE);
        click("疯狂红包引导弹窗-我知道了按钮");
        assertFalse(ui().isPageIn(GUIDE));

        click("4.0首页内容层-每日榜入口");
        waitPage("每日榜页");
        assertTrue(text("每日榜页-更新时间").startsWith("更新时间："));
        click("每日榜页-返回按钮");

        click("4.0首页内容层-挑战游戏任务入口");
        assertTrue(bus.has("ChallengeGamePageOpenMsg", null));

        // The crazy-red-envelope entry opens the same guide again, this time with its grab button
        // leading to the task page.
        click("4.0首页内容层-疯狂抢红包入口");
        waitPage(GUIDE);
        click("疯狂红包引导弹窗-去抢红包按钮");
        waitPage("5.2任务页");
    }
}
