package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belredex.xqll.BelreDexActivity;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.SdkHarness;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.typeBase.GameType;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.serverProcessTool.FloatingWindowService;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import stub.server.BxWindowApi;

/**
 * The floating window, the search and the card-pack popups from the SDK's start (init, task config and user
 * data from the stand-in), driven on the SDK's list and detail pages as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowJobsTest extends SdkHarness {
    static final String ROW = "51星球SDK-右边内容列表模板_";

    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        BelreDexSDK.getInstance().init(RuntimeEnvironment.getApplication())
                .setMediaKey("media-1").setProductId("p-1").setSecret("s-1").setUserId("u-1").setOaid("oaid-1");
        recorder = listen();
        installData();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Builds the SDK's activity that the last action started, as Android would. */
    private BelreDexActivity runStartedActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BelreDexActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BelreDexActivity.class, intent).setup().get();
    }

    /** Opens the game list and from it the detail page of the game; returns its task. */
    private TaskBase openGame(String name, String page) throws Exception {
        ((GameType) BelreDexSDK.getInstance().getTypeObj("game")).openListPage();
        runStartedActivity();
        TaskBase task = game(name);
        String row = ROW + task.getObjKey();
        idleUntil(() -> control(row).getView() != null);
        click(row);
        idleUntil(() -> ui().isPageIn(page));
        return task;
    }

    private static TaskBase game(String name) {
        TaskBase task = null;
        for (TaskBase t : BelreDexSDK.getInstance().getTypeObj("game").getTaskInfoObjList()) {
            task = name.equals(t.getTaskName()) ? t : task;
        }
        return task;
    }

    private UIBaseView control(String code) {
        return Factoray.getInstance().getUiObject().getControl(code);
    }

    private String text(String code) {
        return ((UITextView) control(code)).getText();
    }

    private void click(String code) {
        assertTrue(code, control(code).getView().performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private UIManager ui() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness("UIManager");
    }

    @Test
    public void startedTaskShowsItsFloatingWindowWithItsRewards() throws Exception {
        // 跑酷游戏 is a CPL task
        TaskBase task = openGame("跑酷游戏", "51星球CPL详情页");
        idleUntil(() -> recorder.has("GameCplStateMachineCompleteMsg"));
        click("51星球CPL详情页-底部按钮-开始任务按钮-有标记");
        // the start on the server opens the task's window: its service starts with the task's info
        Intent[] service = new Intent[1];
        idleUntil(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(FloatingWindowService.class.getName(), service[0].getComponent().getClassName());
        Robolectric.buildService(FloatingWindowService.class, service[0]).create().startCommand(0, 1);
        // the service's result comes back to the main process as a broadcast
        idleUntil(() -> recorder.has("SuspendedWindowInitSucMsg"));
        assertEquals(task.getObjKey(), recorder.msgs.stream().filter(m -> m.msg.equals("OpenSuspendedWindowMsg"))
                .findFirst().get().param);
        assertEquals("跑酷游戏", text("悬浮窗-CPL层-标题"));
        assertEquals("2.00元", text("悬浮窗-CPL奖励模板-金额_0"));
    }

    @Test
    public void searchFromTheEmbeddedListListsTheMatchingTasks() throws Exception {
        BelreDexSDK.getInstance().getTypeObj("game").getListView();
        click("51星球SDK-游戏列表页-内容层-搜索入口");
        // the list shows in the media's page: the search page opens in the SDK's activity
        BelreDexActivity activity = runStartedActivity();
        assertEquals("搜索页", ui().getCurrentView());
        ((TextView) control("搜索页-搜索框").getView()).setText("跑酷");
        click("搜索页-搜索按钮");

        assertEquals("跑酷游戏", text("搜索结果模板-名称_" + game("跑酷游戏").getObjKey()));
        // back from the only page closes the SDK's activity, back to the media's page
        click("搜索页-返回按钮");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardOfferedAtTheStartIsPickedAndTheStartGoesOn() throws Exception {
        BxWindowApi.offerCard("u-1", "card-new", "新人加价卡", "0.5");
        // 消除游戏 is a CPA task (playable once the promotion is unlocked): its start checks the card pack first
        ((UnlockConfig) Factoray.getInstance().getModel(UnlockConfig.objKey)).jsonToObj(new JSONObject().put(UnlockConfig.objKey,
                new JSONArray().put(new JSONObject().put("isPromotionUnlock", "true"))).toString());
        openGame("消除游戏", "51星球SDK详情页");
        String start = "51星球SDK详情页-底部按钮-开始任务按钮-有标记";
        idleUntil(() -> control(start).getView() != null && control(start).getView().isShown());
        click(start);
        idleUntil(() -> ui().isPageIn("卡包提醒弹窗"));
        assertEquals("新人加价卡", text("卡包提醒弹窗-卡名"));

        click("卡包提醒弹窗-立即领取按钮");
        idleUntil(() -> ui().isPageIn("领卡完成提示弹窗"));
        assertEquals("新人加价卡", text("领卡完成提示弹窗-卡名"));
        assertFalse(recorder.has("OpenSuspendedWindowMsg"));

        click("领卡完成提示弹窗-确定按钮");
        // the start goes on once the popups are closed
        idleUntil(() -> recorder.has("OpenSuspendedWindowMsg"));
        assertFalse(ui().isPageIn("领卡完成提示弹窗"));
        // the picked card is in the user's card pack
        Factoray.getInstance().getMsgObject().sendMessage("openCardPackPageMsg", "cardPackId", "", "");
        idleUntil(() -> "卡包页".equals(ui().getCurrentView()) && control("卡包卡片模板-卡名_card-new").getView() != null);
        assertEquals("+0.5元", text("卡包卡片模板-加价金额_card-new"));
    }
}
