package com.frame.abs.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belredex.xqll.business.model.UserUnlockRecord;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.TaskBusinessConfigManage;
import com.frame.abs.business.model.ckbusiness.CkBusinessData;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.tool.BzContentConfigDownLoad;
import com.frame.abs.business.tool.TaskConfigDownLoad;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.appTest.Harness;
import com.frame.appTest.MainActivity;
import com.mdad.sdk.mduisdk.AsoWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stub.ads.AdPlaceholder;
import stub.server.AbsStartApi;
import stub.server.AbsTasksApi;
import stub.server.WithdrawApi;

/**
 * The task engine, task center, task page entries, app-earn, callback-business home, award page and newcomer red
 * packet, through the program's start: a logged-in user, the task configs downloaded from the stand-in, then clicks on the controls
 * by their node names and what the pages and the server state show.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends Harness {
    private static final String UID = "20001";
    private ActivityController<MainActivity> app;

    @Before
    public void installApis() throws Exception {
        WithdrawApi.reset();
        stub.server.HomeApi.reset();
        AbsTasksApi.reset();
        Method install = WithdrawApi.class.getDeclaredMethod("install");
        install.setAccessible(true);
        install.invoke(null);
        AbsTasksApi.install(server);
    }

    /** Saves a logged-in user, starts the app and waits on the home page until the task and content configs are in. */
    private void startToHome() throws Exception {
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "official");
        dir.mkdirs();
        JSONObject person = new JSONObject().put("userId", UID).put("token", "tok-" + UID).put("nickName", "小红")
                .put("phoneNumber", "13800000000").put("defualtAccount", "wx")
                .put("weChatAccount", "wx-" + UID).put("weChatRealName", "小红").put("sdkUid", "sdk" + UID);
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
        // the start verifies the saved token with the server (a saved login also holds the task SDK's uid)
        AbsStartApi.addUser(UID, "tok-" + UID, "13800000000");
        app = startApp(true);
        idleUntil(() -> {
            try {
                return ((PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord")).isLogin();
            } catch (Throwable e) {
                return false;
            }
        });
        // the start downloads the task and content configs and ends on the home page (the splash is skipped as the
        // user would); a download started again here would send BaseConfigId's messages and run the start chain again
        idleUntil(() -> "闪屏页-顶层".equals(ui().getCurrentView()));
        FactoryUI.getInstance().getControl("闪屏-倒计时跳过按钮").getView().performClick();
        idleUntil(() -> "4.0首页".equals(ui().getCurrentView()));
        homeChainEnds();
        idleUntil(() -> ((TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage")).getObj("101") != null
                && !((TaskBusinessConfigManage) Factoray.getInstance().getModel("TaskBusinessFinishRecord")).getContentList().isEmpty());
    }

    /** Starts a task as the task center's 去完成 does. */
    private void startTask(String taskId) throws Exception {
        Factoray.getInstance().getMsgObject().sendMessage("taskStartDoNow", "TaskCenterModuleManage", "", taskId);
        idleUntil(() -> true);
    }

    private UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    private String text(String node) {
        UIBaseView view = FactoryUI.getInstance().getControl(node);
        return view == null || view.getView() == null ? null : ((TextView) view.getView()).getText().toString();
    }

    private void click(String node) throws Exception {
        View view = FactoryUI.getInstance().getControl(node).getView();
        assertTrue(node, view.performClick());
        idleUntil(() -> true);
    }

    private void waitPage(String page) throws Exception {
        idleUntil(() -> page.equals(ui().getCurrentView()));
    }

    private void waitText(String node, String expected) throws Exception {
        idleUntil(() -> expected.equals(text(node)));
    }

    /** Plays the reward video stand-in to its end and closes it, as the user does. */
    private void watchRewardVideo() throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.PLAY_MILLIS));
        View close = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        close = ((ViewGroup) close).getChildAt(0);
        assertEquals(AdPlaceholder.CLOSE, ((TextView) close).getText().toString());
        close.performClick();
        idleUntil(() -> true);
    }

    private long gold() {
        return WithdrawApi.user(UID).gold;
    }

    @Test
    public void taskPageTabsShowTheSdkListsAndOldVersionEntriesRouteToTheirVendors() throws Exception {
        startToHome();
        // the game list now needs 99 bronze tasks; the stand-in's config opens the app and audit lists (0 needed)
        com.belredex.xqll.frame.base.Factoray sdk = com.belredex.xqll.frame.base.Factoray.getInstance();
        ((UnlockConfig) sdk.getModel(UnlockConfig.objKey)).jsonToObj(new JSONObject().put(UnlockConfig.objKey, new JSONArray()
                .put(new JSONObject().put("gameListUnlockInfo", new JSONArray().put(new JSONObject()
                        .put("unlockNum", 99).put("unlockType", "bronze").put("unlockDes", "完成99个铜牌任务解锁"))))).toString());
        ((UserUnlockRecord) sdk.getModel(UserUnlockRecord.objKey)).setGameListUnlock(false);

        click("4.0首页-底部Tab层-内容层-正在玩按钮层");
        waitPage("5.2任务页");
        assertFalse(view("5.2任务页-标题-游戏").isShown());
        for (String tab : new String[]{"应用", "审核", "老版本"}) {
            assertTrue(tab, view("5.2任务页-标题-" + tab).isShown());
        }
        // the first open tab embeds the SDK's app list
        ViewGroup app = (ViewGroup) view("5.2任务页-内容层-应用列表内容页");
        assertNotNull(app.getChildAt(0));
        assertEquals(sdkView("51星球SDK-应用列表页-内容层"), app.getChildAt(0));
        assertTrue(app.isShown());

        click("5.2任务页-标题-审核");
        ViewGroup audit = (ViewGroup) view("5.2任务页-内容层-审核列表内容页");
        assertNotNull(audit.getChildAt(0));
        assertEquals(sdkView("51星球SDK-列表页-内容层"), audit.getChildAt(0));
        assertTrue(audit.isShown() && !app.isShown());
        // the SDK fills the embedded list with its audit tasks
        ViewGroup tasks = (ViewGroup) sdkView("51星球SDK-列表页-内容层-任务列表");
        idleUntil(() -> tasks.getChildCount() > 0);

        // the stand-in's user has bronze: the reward-wall entry passes the anti-cheat check, its vendor type's push
        // config (task config) names the DianZhuan SDK, which opens its wall page
        click("5.2任务页-标题-老版本");
        click("5.2任务页-内容层-老版本内容页-任务5");
        Intent[] wall = new Intent[1];
        idleUntil(() -> (wall[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.android.point.widget.PointDetailsActivity", wall[0].getComponent().getClassName());
        // the voice red packet entry plays the voice ad
        click("5.2任务页-内容层-老版本内容页-任务1");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // the moku entry first asks for its permissions; once the user grants them it opens moku's wall
        click("5.2任务页-内容层-老版本内容页-任务3");
        idleUntil(() -> (wall[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", wall[0].getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click("5.2任务页-内容层-老版本内容页-任务3");
        idleUntil(() -> (wall[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.fendasz.moku.planet.ui.MokuPlanetActivity", wall[0].getComponent().getClassName());
        // a vendor type without a push config (its vendor has no SDK in the app) says so
        click("5.2任务页-内容层-老版本内容页-游戏");
        waitText("提示Toast-内容", "打开失败！请联系客服处理");
    }

    @Test
    public void taskPageOpensThePlatformRecommendWhenThePlatformIsOn() throws Exception {
        // the shipped appbaseconfig turns the task SDK's platform recommend on, with a 0.8 award
        startToHome();
        click("4.0首页-底部Tab层-内容层-正在玩按钮层");
        waitPage("5.2任务页");
        // the SDK's list in the task page asks for the award state; not yet taken, its page opens in the SDK's activity
        android.content.Intent[] started = new android.content.Intent[1];
        idleUntil(() -> (started[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("平台推荐页", started[0].getStringExtra("pageCode"));
        org.robolectric.Robolectric.buildActivity(com.belredex.xqll.BelreDexActivity.class, started[0]).setup();
        assertEquals("0.8元", ((TextView) sdkView("平台推荐页-奖励金额")).getText().toString());
        sdkView("平台推荐页-领取按钮").performClick();
        idleUntil(() -> "已领取".equals(((TextView) sdkView("平台推荐页-领取状态")).getText().toString()));
    }

    private static View view(String node) {
        return FactoryUI.getInstance().getControl(node).getView();
    }

    private static View sdkView(String node) {
        return com.belredex.xqll.frame.base.Factoray.getInstance().getUiObject().getControl(node).getView();
    }

    private void openTaskCentre() throws Exception {
        click("4.0首页-底部Tab层-内容层-我的按钮层");
        click("个人中心-去赚金币按钮");
        waitPage("任务中心页");
    }

    @Test
    public void taskCenterListsTheDownloadedTopTasks() throws Exception {
        startToHome();
        openTaskCentre();
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("任务中心页-任务列表");
        idleUntil(() -> list.getListItemCount() > 0);
        assertEquals("看视频领金币", ((TaskTemplateBase) list.getListItem(0).getData()).getTaskName());
        // the child tasks (1031, 1091, 1092) stay under their parents
        for (int i = 0; i < list.getListItemCount(); i++) {
            assertTrue(((TaskTemplateBase) list.getListItem(i).getData()).getParentTaskId().isEmpty());
        }
    }

    @Test
    public void guideTaskCompletesAndTheTaskCentreShowsAgain() throws Exception {
        startToHome();
        click("4.0首页-底部Tab层-内容层-我的按钮层");
        click("个人中心-去赚金币按钮");
        waitPage("任务中心页");
        startTask("105");           // 新手引导, as its row starts it
        waitPage("新手引导页");
        click("新手引导页-我知道了按钮");
        waitPage("任务完成提示弹窗");
        assertEquals(100, gold());
        click("任务完成提示弹窗-确定按钮");
        waitPage("任务中心页");
        assertTrue(view("任务中心页-任务列表").isShown());
    }

    @Test
    public void dailyTaskIsCompletedOnceADayAndItsTipShowsTheGold() throws Exception {
        startToHome();
        startTask("1091");          // 每日打卡 (通用任务)
        waitPage("任务完成提示弹窗");
        assertEquals("每日打卡", text("任务完成提示弹窗-任务名称"));
        assertEquals("+50", text("任务完成提示弹窗-金币数"));
        assertEquals(50, gold());
        click("任务完成提示弹窗-确定按钮");
        // once a day: the second start is refused locally
        startTask("1091");
        waitText("提示Toast-内容", "今日任务已完成，明天再来吧");
        assertEquals(50, gold());
    }

    @Test
    public void failedUploadIsRetriedFromThePopup() throws Exception {
        startToHome();
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        String address = softInfo.getRequestDoMain();
        softInfo.setRequestDoMain("http://127.0.0.1:9/api");   // no server there: the upload fails
        startTask("1091");
        waitText("提示弹窗-内容", "网络异常，请点击重试！");
        assertEquals(0, gold());
        softInfo.setRequestDoMain(address);
        click("提示弹窗-确定按钮");
        waitPage("任务完成提示弹窗");
        assertEquals(50, gold());
    }

    @Test
    public void incentiveVideoTaskCreditsGoldAfterTheRewardIsVerified() throws Exception {
        startToHome();
        Factoray.getInstance().getMsgObject().sendMessage("taskStartDoNow", "TaskCenterModuleManage", "", "101");
        watchRewardVideo();
        waitPage("任务完成提示弹窗");
        assertEquals("+300", text("任务完成提示弹窗-金币数"));
        assertEquals(300, gold());
    }

    @Test
    public void tryGameTaskFetchesTrialGoldAndCompletesAtTheTarget() throws Exception {
        AbsTasksApi.addTrialGold(UID, "duoYouTrialGame", 600, "试玩 星际探险");
        startToHome();
        openTaskCentre();
        startTask("102");
        waitPage("金币进度提示弹窗");
        assertEquals("600", text("金币进度提示弹窗-当前金币数据"));
        assertEquals("500", text("金币进度提示弹窗-任务金币总数据"));
        click("金币进度提示弹窗-我知道按钮");
        waitPage("任务完成提示弹窗");
        assertEquals("+500", text("任务完成提示弹窗-金币数"));
        assertEquals(500, gold());
        click("任务完成提示弹窗-确定按钮");
        waitPage("任务中心页");
        assertTrue(view("任务中心页-任务列表").isShown());
    }

    @Test
    public void tryGameMiddlePageBackLeavesTheTaskBelowTheTarget() throws Exception {
        AbsTasksApi.addTrialGold(UID, "duoYouTrialGame", 180, "试玩 星际探险");
        startToHome();
        openTaskCentre();
        startTask("102");
        waitText("金币进度提示弹窗-当前金币数据", "180");
        click("金币进度提示弹窗-我知道按钮");
        waitPage("小程序通用跳转页");
        click("小程序通用跳转页-返回按钮");
        waitPage("任务中心页");
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("任务中心页-任务列表");
        assertTrue(list.getView().isShown());
        assertEquals(0, gold());
        // 去完成 on 试玩游戏 opens the task again
        assertNotNull(findText(rows(list).getChildAt(1), "试玩游戏"));
        idleUntil(() -> findText(rows(list).getChildAt(1), "去完成").performClick() && !"任务中心页".equals(ui().getCurrentView()));
        waitPage("金币进度提示弹窗");
        click("金币进度提示弹窗-我知道按钮");
        waitPage("小程序通用跳转页");
        assertTrue(view("小程序通用跳转页-返回按钮").isShown());
    }

    @Test
    public void appEarnCreditsTheGoldWhenTheUserComesBackFromTheSdkPage() throws Exception {
        startToHome();
        // task centre → 应用赚钱 (103) → its step 体验应用 (1031): no gold earned yet
        click("4.0首页-底部Tab层-内容层-我的按钮层");
        click("个人中心-去赚金币按钮");
        waitPage("任务中心页");
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("任务中心页-任务列表");
        idleUntil(() -> list.getListItemCount() > 2);
        assertNotNull(findText(rows(list).getChildAt(2), "应用赚钱"));
        // the list is filled again once today's records are in: a click on a row it replaced goes nowhere
        idleUntil(() -> findText(rows(list).getChildAt(2), "去完成").performClick() && "突发任务引导弹窗".equals(ui().getCurrentView()));
        click("突发任务引导弹窗-去完成按钮");
        waitText("金币进度提示弹窗-当前金币数据", "0");
        click("金币进度提示弹窗-我知道按钮");
        waitPage("小程序通用跳转页");
        click("小程序通用跳转页-去阅读按钮");
        // the SDK's page comes to the front (the main activity is paused and stopped); the user earns the gold there
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        app.pause();
        ActivityController<AsoWebViewActivity> sdkPage = Robolectric.buildActivity(AsoWebViewActivity.class, h5).setup();
        app.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitText("任务提示居下有关闭-顶部提示", "按要求操作获得3500金币即可完成任务");
        assertTrue(view("任务提示居下有关闭-顶部提示").isAttachedToWindow());
        AbsTasksApi.addTrialGold(UID, "appEarn", 360, "体验 记账本");
        // the user closes the SDK's page and is back in the app: the task asks for the trial gold again and shows the progress
        View close = ((ViewGroup) ((ViewGroup) sdkPage.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        close.performClick();
        assertTrue(sdkPage.get().isFinishing());
        sdkPage.pause();
        app.restart().start().resume();
        sdkPage.stop().destroy();
        waitText("金币进度提示弹窗-描述", "恭喜完成，马上领取金币完成任务！");
        assertEquals("360", text("金币进度提示弹窗-当前金币数据"));
        click("金币进度提示弹窗-我知道按钮");
        waitPage("任务完成提示弹窗");
        assertEquals(300, gold());
    }

    @Test
    public void callbackBusinessHomeWithdrawsAllThenANewRewardOnItsOwn() throws Exception {
        AbsTasksApi.addTrialGold(UID, "duoYouTrialGame", 2000, "试玩 星际探险");
        AbsTasksApi.addTrialGold(UID, "duoYouTrialGame", 1500, "试玩 王国守卫");
        startToHome();
        Factoray.getInstance().getMsgObject().sendMessage("taskStartDoNow", "TaskCenterModuleManage", "", "110");
        waitPage("任务首页");
        waitText("任务首页-可兑换金币", "3500");
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("任务首页-列表层");
        idleUntil(() -> list.getListItemCount() == 2);
        click("任务首页-一键提现按钮");
        waitPage("任务完成金币奖励列表弹窗");
        UIListView popupList = (UIListView) FactoryUI.getInstance().getControl("任务完成金币奖励列表弹窗-奖励列表");
        assertEquals(2, popupList.getListItemCount());
        click("任务完成金币奖励列表弹窗-立即提现按钮");
        waitPage("通用成功提示弹窗");
        click("通用成功提示弹窗-关闭按钮");
        waitPage("任务首页");
        // back on the page, it reloads: nothing left to exchange
        waitText("任务首页-可兑换金币", "0");
        // the page's reload is answered before the user leaves (a day-list reply of this reload, late, would fill the
        // list of the reload on the way back)
        idleUntil(() -> !server.busy());
        Thread.sleep(200);
        idleUntil(() -> true);
        // a new reward arrives while the user plays; back in the app the page shows it, and it is withdrawn alone
        AbsTasksApi.addTrialGold(UID, "duoYouTrialGame", 3000, "试玩 海岛");
        app.pause().stop();
        app.restart().start().resume();
        waitText("任务首页-可兑换金币", "3000");
        idleUntil(() -> list.getListItemCount() == 3);
        View newRow = rows(list).getChildAt(2);
        assertNotNull(findText(newRow, "试玩 海岛"));
        findText(newRow, "提现").performClick();
        waitPage("任务完成金币奖励列表弹窗");
        UIListView alone = (UIListView) FactoryUI.getInstance().getControl("任务完成金币奖励列表弹窗-奖励列表");
        assertEquals(1, alone.getListItemCount());
        assertEquals("试玩 海岛", ((CkBusinessData) alone.getListItem(0).getData()).getBzDesc());
        click("任务完成金币奖励列表弹窗-立即提现按钮");
        waitPage("通用成功提示弹窗");
    }

    /** The list's rows, laid out on a phone-sized screen. */
    private static ViewGroup rows(UIListView list) {
        ViewGroup rows = (ViewGroup) list.getView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 2400);
        return rows;
    }

    /** The view under root that shows this text. */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void newcomerRedPacketOpensAndItsTaskCreditsTheGold() throws Exception {
        startToHome();
        Factoray.getInstance().getMsgObject().sendMessage("openMessageNewcomerRedPacketPageMsg", "", "", "");
        waitPage("新人红包页");
        assertEquals("0.3元", text("新人红包页-金额"));
        click("新人红包页-开按钮");
        waitPage("任务完成提示弹窗");
        assertEquals("+1000", text("任务完成提示弹窗-金币数"));
        assertEquals(1000, gold());
    }

    /**
     * On the task page's old-version tab the user comes back from a wall (the award monitor turns on); the task SDK
     * then reports two completed orders as its completion handles do: the award page opens with two red packets.
     */
    private void openAwardPage() throws Exception {
        click("4.0首页-底部Tab层-内容层-正在玩按钮层");
        waitPage("5.2任务页");
        click("5.2任务页-标题-老版本");
        app.pause().stop();
        app.restart().start().resume();
        JSONArray orders = new JSONArray().put(new JSONObject().put("orderKey", "order-1").put("money", "0.01"))
                .put(new JSONObject().put("orderKey", "order-2").put("money", "0.01"));
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put("msg", orders.toString());
        com.belredex.xqll.ui.iteration.control.util.ControlMsgParam param = new com.belredex.xqll.ui.iteration.control.util.ControlMsgParam();
        param.setParam(map);
        com.belredex.xqll.frame.base.Factoray.getInstance().getMsgObject().sendMessage("CallBackTaskCompleteMsg", "CallBackMsgId", "", param);
        waitPage("任务奖励页");
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("任务奖励页-红包列表");
        idleUntil(() -> list.getListItemCount() == 2);
    }

    @Test
    public void awardPageClaimsThePendingRewardsDirectly() throws Exception {
        startToHome();
        openAwardPage();
        click("任务奖励页-内容层-关闭按钮");
        idleUntil(() -> gold() == 200);
        // leaving the award page runs its close checks: the withdrawal card's asks for a default account
        stub.server.HomeApi.user(UID).needBindAccount = true;
        UIManager ui = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        idleUntil(() -> "任务奖励页".equals(ui.getCurrentView()));
        app.get().onBackPressed();
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return ui.isPageIn("默认提现账户弹窗");
        });
    }

    @Test
    public void awardPageEnlargesTheRewardsAfterTheVideo() throws Exception {
        startToHome();
        openAwardPage();
        click("任务奖励页-内容层-去变大按钮");
        watchRewardVideo();
        click("任务奖励页-内容层-关闭按钮");
        idleUntil(() -> gold() == 400);
    }

    @Test
    public void awardPageClaimsPlainRewardsWhenTheEnlargeVideoIsClosedEarly() throws Exception {
        startToHome();
        openAwardPage();
        click("任务奖励页-内容层-去变大按钮");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View close = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        close.performClick();
        idleUntil(() -> true);
        click("任务奖励页-内容层-关闭按钮");
        idleUntil(() -> gold() > 0);
        assertEquals(200, gold());
    }

    @Test
    public void unknownTaskIsNotStarted() throws Exception {
        startToHome();
        Factoray.getInstance().getMsgObject().sendMessage("taskStartDoNow", "TaskCenterModuleManage", "", "999");
        waitText("提示Toast-内容", "任务暂未开放，请稍后再试");
        assertEquals(0, gold());
    }
}
