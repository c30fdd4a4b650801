package com.frame.abs.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.view.ChallengeGamePageManage;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.WebViewJsBridge;
import com.frame.appTest.Harness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stub.server.AbsStartApi;
import stub.server.AbsTasksApi;
import stub.server.GameApi;
import stub.server.HomeApi;
import stub.server.WithdrawApi;

/**
 * The challenge game (v10 home, game page, result popup), the older challenge task and the invite page, through
 * the program's start: a logged-in user reaches home, then clicks the controls by their node names. The H5 game
 * is the stand-in's page; the test plays its part by posting game_over to the app's JS bridge, as its script does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends Harness {
    private static final String UID = "30001";
    private static final String WX_REFUSED = "sendReq failed for wechat app signature check failed";

    @Before
    public void resetApis() {
        GameApi.reset();
        HomeApi.reset();
        AbsTasksApi.reset();
        WithdrawApi.reset();
    }

    /** A saved login; the start verifies it, downloads the configs and ends on home once the splash is skipped. */
    private void startAtHome() throws Exception {
        startAtHome(true);
    }

    private void startAtHome(boolean withAccount) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "official");
        dir.mkdirs();
        JSONObject person = new JSONObject().put("userId", UID).put("token", "tok-" + UID).put("sdkUid", "sdk" + UID);
        if (withAccount) {
            person.put("defualtAccount", "wx").put("weChatAccount", "wx-" + UID).put("weChatRealName", "小明");
        }
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
        AbsStartApi.addUser(UID, "tok-" + UID, "13900000000");
        startApp(true);
        waitPage("闪屏页-顶层");
        click("闪屏-倒计时跳过按钮");
        waitPage("4.0首页");
        homeChainEnds();
        idleUntil(() -> ((TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage")).getObj("104") != null);
    }

    private UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    private View view(String node) {
        UIBaseView control = FactoryUI.getInstance().getControl(node);
        return control == null ? null : control.getView();
    }

    private String text(String node) {
        UIBaseView control = FactoryUI.getInstance().getControl(node);
        return control instanceof UITextView ? ((UITextView) control).getText() : null;
    }

    private void click(String node) throws Exception {
        assertTrue(node, view(node).performClick());
        idleUntil(() -> true);
    }

    private void waitPage(String page) throws Exception {
        idleUntil(() -> page.equals(ui().getCurrentView()));
    }

    private void waitText(String node, String expected) throws Exception {
        idleUntil(() -> expected.equals(text(node)));
    }

    /** What the game page was opened with (each start hands it the game's data). */
    private Object gameData() {
        return FactoryUI.getInstance().getControl("游戏中-三方游戏界面").getUserData();
    }

    /** Picks the list's game as the user does (a tap on its row). */
    private void pickGame(String list, int index) throws Exception {
        UIListView listView = (UIListView) FactoryUI.getInstance().getControl(list);
        idleUntil(() -> listView.getListItemCount() == 2);
        listView.getListItem(index).getShowView().getView().performClick();
        waitPage("游戏中");
    }

    /** The game page loads from the stand-in, is played, and its script reports game_over with the score. */
    private void playGame(String score) throws Exception {
        WebView web = (WebView) view("游戏中-三方游戏界面");
        String url = shadowOf(web).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("absBridge.postMessage"));
        }
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        idleUntil(() -> true);
        ((WebViewJsBridge) shadowOf(web).getJavascriptInterface(WebViewJsBridge.JS_NAME))
                .postMessage("{\"msgKey\":\"game_over\",\"value\":{\"scoreValue\":\"" + score + "\"}}");
        idleUntil(() -> true);
    }

    @Test
    public void challengeGameIsWonClaimedWithdrawnAndPlayedAgain() throws Exception {
        startAtHome(false);
        click("4.0首页内容层-挑战游戏任务入口");
        waitPage("挑战游戏主页");
        waitText("挑战游戏主页-挑战券数量", "3张");
        assertEquals("0元", text("挑战游戏主页-历史收益"));
        // the first row shows the first game
        idleUntil(() -> "点点消除".equals(text("挑战游戏主页-游戏名称_0_挑战游戏主页-游戏列表")));
        assertTrue(view("挑战游戏主页-游戏名称_0_挑战游戏主页-游戏列表").isShown());

        pickGame("挑战游戏主页-游戏列表", 0);
        playGame("230");
        waitPage("挑战游戏结果弹窗");
        waitText("挑战游戏结果弹窗-当前档位", "已达到第2档");
        assertEquals("0.5元", text("挑战游戏结果弹窗-奖励"));
        assertEquals("挑战场", text("挑战游戏结果弹窗-场次名称"));
        // the claim opens once the award is recorded; claiming withdraws it and the next round starts
        idleUntil(() -> view("挑战游戏结果弹窗-成功层-领取奖励按钮").isEnabled());
        // no withdrawal account yet: the claim asks for one, bound to WeChat, and the result popup shows again
        click("挑战游戏结果弹窗-成功层-领取奖励按钮");
        waitPage("默认提现账户弹窗");
        click("默认提现账户弹窗-微信按钮");
        waitPage("绑定微信");
        ((android.widget.TextView) view("绑定微信-姓名输入框")).setText("小明");
        click("绑定微信-确定按钮");
        waitText("提示Toast-内容", "绑定成功");
        assertTrue(view("挑战游戏结果弹窗-成功层-领取奖励按钮").isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the toast goes
        Object round = gameData();
        assertTrue(view("挑战游戏结果弹窗-成功层-领取奖励按钮").performClick());
        // the claim starts the next round at once and withdraws the award
        Object next = gameData();
        assertTrue(next != round);
        idleUntil(() -> GameApi.user(UID).awards.get(0).withdrawn);
        // a second after the withdrawal is answered its check finds it paid: the user waits for the popup, over that game
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "提现结果弹窗".equals(ui().getCurrentView());
        });
        assertSame(next, gameData());
        waitText("提现结果弹窗-标题", "成功提现0.5元");
        click("提现结果弹窗-按钮");
        waitPage("游戏中");

        playGame("40");
        waitPage("挑战游戏结果弹窗");
        waitText("挑战游戏结果弹窗-当前档位", "未达到目标");
        click("挑战游戏结果弹窗-失败层-选择其他游戏描叙");
        waitPage("挑战游戏主页");
        assertTrue(view("挑战游戏主页-游戏列表").isShown());
        click("挑战游戏主页-返回按钮");
        waitPage("4.0首页");
        // back on the challenge home: the award is in the earnings, two tickets were used
        click("4.0首页内容层-挑战游戏任务入口");
        waitText("挑战游戏主页-历史收益", "0.5元");
        assertEquals("1张", text("挑战游戏主页-挑战券数量"));
    }

    @Test
    public void withTheDaysThreeTicketsUsedTheNextGameIsTrainingAndPaysNothing() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date());
        GameApi.user(UID).challengesByDay.put(today, GameApi.DAY_TICKETS - 1);
        startAtHome();
        click("4.0首页内容层-挑战游戏任务入口");
        waitText("挑战游戏主页-挑战券数量", "1张");
        // the day's last ticket: the page, still open, learns it is used
        pickGame("挑战游戏主页-游戏列表", 0);
        playGame("40");
        waitText("挑战游戏结果弹窗-场次名称", "挑战场");
        click("挑战游戏结果弹窗-失败层-选择其他游戏描叙");
        waitText("挑战游戏主页-挑战券数量", "0张");
        pickGame("挑战游戏主页-游戏列表", 0);
        playGame("230");
        waitPage("挑战游戏结果弹窗");
        waitText("挑战游戏结果弹窗-场次名称", "训练场");
        assertEquals(null, GameApi.user(UID).pending);
        assertEquals(GameApi.DAY_TICKETS, (int) GameApi.user(UID).challengesByDay.get(today));
    }

    @Test
    public void winOrLoseGameIsJudgedByItsResultAndAFailedResultUploadSaysSo() throws Exception {
        startAtHome();
        click("4.0首页内容层-挑战游戏任务入口");
        waitText("挑战游戏主页-挑战券数量", "3张");
        pickGame("挑战游戏主页-游戏列表", 1);
        playGame("1");
        waitPage("挑战游戏结果弹窗");
        waitText("挑战游戏结果弹窗-当前档位", "已达到第1档");
        assertEquals("0.3元", text("挑战游戏结果弹窗-奖励"));
        click("挑战游戏结果弹窗-成功层-放弃奖励");
        waitPage("挑战游戏主页");
        // the result must equal the target exactly: "1.0" is not a win
        pickGame("挑战游戏主页-游戏列表", 1);
        playGame("1.0");
        waitText("挑战游戏结果弹窗-当前档位", "未达到目标");
        click("挑战游戏结果弹窗-失败层-选择其他游戏描叙");
        waitPage("挑战游戏主页");
        // the home shows the tickets this game left once its data has come down again
        waitText("挑战游戏主页-挑战券数量", "1张");

        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        String address = softInfo.getRequestDoMain();
        softInfo.setRequestDoMain("http://127.0.0.1:9/api");   // no server there
        pickGame("挑战游戏主页-游戏列表", 1);
        playGame("1");
        waitText("提示Toast-内容", "网络异常，请稍后重试");
        softInfo.setRequestDoMain(address);
    }

    @Test
    public void challengeTaskIsLostRetriedThenWonAndClaimed() throws Exception {
        startAtHome();
        Factoray.getInstance().getMsgObject().sendMessage("taskStartDoNow", "TaskCenterModuleManage", "", "104");
        waitPage("首页");
        assertEquals("挑战游戏", text("首页-Title文本"));
        pickGame("首页-小游戏列表", 0);
        playGame("60");
        waitPage("挑战游戏失败页");
        assertEquals("60   分", text("挑战游戏失败页-我的得分数据"));
        // 再来一次 starts the task again on the same game: the next game is the task's too
        Object lost = gameData();
        click("挑战游戏失败页-再来一次按钮");
        ChallengeGamePageManage hall = (ChallengeGamePageManage) Factoray.getInstance().getBussiness("ChallengeGamePageManage");
        idleUntil(() -> "104".equals(hall.getTaskId()) && gameData() != lost && "游戏中".equals(ui().getCurrentView()));
        playGame("120");
        waitPage("游戏结束弹窗页");
        assertEquals("800", text("游戏结束-金币数量显示"));
        idleUntil(() -> WithdrawApi.user(UID).gold == 800);
        click("游戏结束-领取按钮层");
        waitPage("首页");
    }

    @Test
    public void invitePageSharesToWeChatAndQqCopiesTheLinkAndOpensCustomerService() throws Exception {
        startAtHome();
        // the invite page's entry is on the mine page
        click("4.0首页-底部Tab层-内容层-我的按钮层");
        waitPage("个人中心页");
        click("个人中心-邀请好友按钮");
        waitPage("邀请页");
        String link = "http://127.0.0.1:18080/invite.html?id=" + UID;
        ShadowLog.clear();
        click("邀请页内容层-分享方式层-微信邀请层");
        click("邀请页内容层-分享方式层-朋友圈邀请层");
        // the real WeChat SDK gets both requests (text, then the share picture with the QR code) and, with no
        // WeChat app here, refuses them
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.contains(WX_REFUSED)).count());

        click("邀请页内容层-分享方式层-QQ邀请层");
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertTrue(clipboard().endsWith(link));

        click("邀请页内容层-分享方式层-复制链接层");
        assertEquals(link, clipboard());

        // customer service: the SDK checks the WeChat app's version first, and there is none
        click("邀请页内容层-达人方案层-申请按钮");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("open wx app failed, not installed")));
    }

    private String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
