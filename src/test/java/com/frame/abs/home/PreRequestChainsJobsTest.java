/*
 * Robolectric tests that start the app to home and check the popups raised by the pre-request
 * chains, reading the HomeApi and WithdrawApi per-user state that each test seeds for UID. Each
 * test resets both APIs, seeds gold, amounts or flags, and then sets off one chain: the start
 * itself, a tab click, a task SDK message or a binding message. It then idles the main looper
 * until the expected pages are in and reads their controls' text. Where the seeding happens
 * relative to startToHome decides which chain shows the popups.
 */
package com.frame.abs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.HomeApi;
import stub.server.WithdrawApi;

/**
 * The pre-request chains besides home's, through the program's start: the start's end, the mine page's opening and
 * a task's order upload (the task award page's close: TaskJobsTest) each run their money checks and open the popups whose
 * conditions hold; home's 发现 tab opens the task SDK's card pack in its own activity; a withdrawal popup's binding
 * request opens its account choice.
 */
@RunWith(RobolectricTestRunner.class)
public class PreRequestChainsJobsTest extends HomeTestBase {
    private static final String TO_BALANCE = "金币转余额弹窗";
    private static final String WALLET = "存入钱包弹窗";
    private static final String ACCOUNT = "默认提现账户弹窗";

    /**
     * Runs before every test so that gold, amounts and flags seeded by one test never reach the
     * next.
     */
    @Before
    public void resetApis() {
        HomeApi.reset();
        WithdrawApi.reset();
    }

    /**
     * Moves Robolectric's main-looper clock forward, which runs the delayed posts that fall due
     * within the given milliseconds.
     */
    private void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsEndShowsGoldToBalanceAndTheMoneyPutInTheWallet() throws Exception {
        // 16800 gold is asserted below to read as 1.68, that is 16800 / 10000.
        WithdrawApi.addGold(UID, 16800, "新手任务");
        HomeApi.user(UID).toAccount.add("1.5");
        // Seeding comes first, so the chain at the start's end already sees the gold and the
        // amount.
        startToHome();
        idleUntil(() -> ui().isPageIn(TO_BALANCE) && ui().isPageIn(WALLET));
        assertEquals("1.68", text("金币转余额弹窗-金额"));
        assertEquals("1.5", text("存入钱包弹窗-金额"));
    }

    @Test
    public void minePageShowsTheMoneyPopupsAndAsksForTheDefaultAccount() throws Exception {
        // Here the seeding comes after the start, so the popups asserted below can only come from
        // the chain that the mine tab's click runs.
        startToHome();
        WithdrawApi.addGold(UID, 16800, "新手任务");
        HomeApi.user(UID).toAccount.add("1.5");
        // With this flag set, the default-account popup joins the two money popups on the mine
        // page.
        HomeApi.user(UID).needBindAccount = true;
        click("4.0首页-底部Tab层-内容层-我的按钮层");
        idleUntil(() -> ui().isPageIn(TO_BALANCE) && ui().isPageIn(WALLET) && ui().isPageIn(ACCOUNT));
        assertTrue(ui().isPageIn("个人中心页"));
        assertEquals("请选择默认提现账户", text("默认提现账户弹窗-内容"));
    }

    @Test
    public void taskCompletedInTheSdkRunsTheOrderUploadChecks() throws Exception {
        startToHome();
        HomeApi.user(UID).toAccount.add("2.0");
        // the task SDK reports a completed task (its order uploaded) to the app's callback
        com.belredex.xqll.frame.base.Factoray.getInstance().getMsgObject().sendMessage("CallBackTaskCompleteMsg", "CallBackMsgId", "", "[]");
        // Each check advances the clock by 500 ms, so the chain's timed steps after the SDK
        // message come due between checks.
        idleUntil(() -> {
            idleFor(500);
            return ui().isPageIn(WALLET);
        });
        assertEquals("2.0", text("存入钱包弹窗-金额"));
    }

    @Test
    public void discoverTabOpensTheSdksCardPackInItsActivity() throws Exception {
        startToHome();
        click("4.0首页-底部Tab层-内容层-发现按钮层");
        // The shadow application records the intent instead of launching it, so the test builds
        // the SDK activity from that same intent itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belredex.xqll.BelreDexActivity", started.getComponent().getClassName());
        assertEquals("卡包页", started.getStringExtra("pageCode"));

        Robolectric.buildActivity(com.belredex.xqll.BelreDexActivity.class, started).setup();
        com.belredex.xqll.ui.iteration.bussiness.UIManager sdkUi = (com.belredex.xqll.ui.iteration.bussiness.UIManager)
                com.belredex.xqll.ui.base.FactoryUI.getInstance().getBussiness(com.belredex.xqll.ui.iteration.UIKeyDefine.UIManager);
        // The SDK's own UI factory, not the app's, holds the card pack page, and with no cards it
        // shows the empty hint.
        assertEquals("卡包页", sdkUi.getCurrentView());
        assertTrue(com.belredex.xqll.ui.base.FactoryUI.getInstance().getControl("卡包页-空提示").getView().isShown());
    }

    @Test
    public void bindingAskedByAWithdrawalPopupOpensItsAccountChoiceCarryingItsFlow() throws Exception {
        startToHome();
        // The objKey marks this flow. The assertSame below checks that this exact object, not a
        // copy, ends up on the choice popup's withdraw button.
        ControlMsgParam flow = new ControlMsgParam();
        flow.setObjKey("taskFinishWithdraw_1");
        Factoray.getInstance().getMsgObject().sendMessage("提现账户绑定界面显示", "提现账户绑定", "", flow);
        idleUntil(() -> ui().isPageIn("选择默认提现账户弹窗"));
        // On this path the account choice popup opens directly, without the default-account popup.
        assertFalse(ui().isPageIn(ACCOUNT));
        assertSame(flow, FactoryUI.getInstance().getControl("选择默认提现账户弹窗-提现按钮").getControlMsgObj());
    }
}
