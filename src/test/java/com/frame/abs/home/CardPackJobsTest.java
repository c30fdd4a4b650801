package com.frame.abs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belredex.xqll.BelreDexActivity;

import com.frame.abs.frame.base.Factoray;
import com.frame.appTest.Harness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.HomeApi;
import stub.server.WithdrawApi;

/**
 * Card-pack detection on home (the pre-request chain's card step): the user's cards are synced from the back
 * end; a waiting card is offered and claimed (then listed in the task SDK's card pack), a held card is offered for
 * use and used after the second confirm, no card lets the chain go on (HomeJobsTest's chain test). The cards the
 * new-card popups tell of (home's new cash card, the start's card received) are in the pack their 去查看 opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Harness.PHONE)
public class CardPackJobsTest extends HomeTestBase {

    @Before
    public void resetApis() {
        HomeApi.reset();
        WithdrawApi.reset();
        signedInToday();
    }

    @Test
    public void waitingCardIsOfferedAndClaimed() throws Exception {
        HomeApi.user(UID).waitCards.add(new HomeApi.Card("advance", "加价卡", "0.5"));
        startToHome();
        waitPage("卡牌领取弹窗");
        assertEquals("加价卡", text("卡牌领取弹窗-卡牌名称"));
        assertEquals("使用后任务可加价0.5元微信秒到账", text("卡牌领取弹窗-描述"));

        click("卡牌领取弹窗-领取按钮");
        idleUntil(() -> "领取成功，已放入卡包".equals(text("提示Toast-内容")));
        assertTrue(HomeApi.user(UID).waitCards.isEmpty());
        assertEquals("advance", HomeApi.user(UID).heldCards.get(0).cardType);
        // the chain goes on to its next popups
        idleUntil(() -> bus.has("monitorPopNoOpenMsgHandle", "Home_MonitorCardPopHandle"));

        // 发现 lists the card in the task SDK's card pack; its 返回 leaves the SDK's activity, and 发现 opens it again
        for (int i = 0; i < 2; i++) {
            click("4.0首页-底部Tab层-内容层-发现按钮层");
            ActivityController<BelreDexActivity> pack = openPack();
            assertEquals("加价卡", packRow("advance"));
            sdk("卡包页-返回按钮").onClick();
            assertTrue(pack.get().isFinishing());
            pack.pause().stop().destroy();
        }
    }

    @Test
    public void newCashCardShownOnHomeIsInThePack() throws Exception {
        HomeApi.user(UID).newCashCards.add(new JSONObject().put("showTitle", "周末提现卡").put("showDesc", "满0.8元即可提现")
                .put("money", "0.8").put("isMust", false).put("mustDesc", ""));
        startToHome();
        waitPage("新提现卡提示弹窗");
        assertEquals("周末提现卡", text("新提现卡提示弹窗-标题"));
        assertEquals("满0.8元即可提现", text("新提现卡提示弹窗-描述"));
        click("新提现卡提示弹窗-去查看按钮");
        openPack();
        assertEquals("周末提现卡", packRow("cashCard_1"));
    }

    @Test
    public void cardGotAtTheStartIsInThePack() throws Exception {
        HomeApi.user(UID).receivedCards.add(new HomeApi.Card("advance", "加价卡", "0.5"));
        startToHome();
        idleUntil(() -> "恭喜获得加价卡".equals(text("新提现卡提示弹窗-标题")));
        assertEquals("卡牌已放入卡包", text("新提现卡提示弹窗-描述"));
        click("新提现卡提示弹窗-去查看按钮");
        openPack();
        assertEquals("加价卡", packRow("advance"));
    }

    /** The task SDK's card pack the app asked for, opened in its activity. */
    private static ActivityController<BelreDexActivity> openPack() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("卡包页", started.getStringExtra("pageCode"));
        return Robolectric.buildActivity(BelreDexActivity.class, started).setup();
    }

    /** The name on the pack's row of a card, once the pack shows it. */
    private static String packRow(String cardKey) throws Exception {
        String row = "卡包卡片模板-卡名_" + cardKey;
        idleUntil(() -> sdk(row).getView() != null && sdk(row).getView().isShown());
        return ((TextView) sdk(row).getView()).getText().toString();
    }

    private static com.belredex.xqll.ui.iteration.control.UIBaseView sdk(String node) {
        return com.belredex.xqll.frame.base.Factoray.getInstance().getUiObject().getControl(node);
    }

    @Test
    public void heldCardIsUsedAfterTheSecondConfirm() throws Exception {
        HomeApi.user(UID).heldCards.add(new HomeApi.Card("balanceWithdrawalCard", "余额提现卡", "0"));
        startToHome();
        waitPage("卡牌使用提示弹窗");
        assertEquals("余额提现卡", text("卡牌使用提示弹窗-卡牌名称"));

        click("卡牌使用提示弹窗-去使用按钮");
        waitPage("卡牌使用确认弹窗");
        click("卡牌使用确认弹窗-确定按钮");
        idleUntil(() -> HomeApi.user(UID).usingCard != null);
        assertEquals("balanceWithdrawalCard", HomeApi.user(UID).usingCard.cardType);
        assertTrue(HomeApi.user(UID).heldCards.isEmpty());
    }

    @Test
    public void failedCardSyncShowsItsRetryTip() throws Exception {
        startToHome();
        waitPage("疯狂红包引导弹窗");
        for (String card : new String[]{"UserCardInfo", "HomePageIsWaitGetAdanceCard", "HomePageGetCanCardInfo"}) {
            Factoray.getInstance().getModel(card).setRequestUrl("http://127.0.0.1:9/api");   // no server there: the sync fails
        }
        // what the chain's card step sends
        Factoray.getInstance().getMsgObject().sendMessage("V9CardPackPopDetectionStartSyncMsg", "", "", "");
        idleUntil(() -> "网络异常，请重试！".equals(text("提示弹窗-内容")));
        assertTrue(bus.has("V9CardPackSyncFailMsg", null));
    }
}
