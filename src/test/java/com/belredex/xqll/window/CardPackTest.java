package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.business.model.cardPack.GetCanCardInfo;
import com.belredex.xqll.business.model.cardPack.UserCardInfo;
import com.belredex.xqll.frame.base.Factoray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the card-pack page (cardPackId) with the user's cards, the card-bag reminder popup and the
 * get-card tip.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPackTest extends WindowTestBase {

    @Before
    public void setUp() throws Exception {
        setUpSdk();
    }

    private UserCardInfo userCard() {
        return (UserCardInfo) Factoray.getInstance().getModel(UserCardInfo.objKey);
    }

    @Test
    public void cardPackPageListsTheUsersCards() {
        userCard().setCardObjKey("card-1");
        userCard().setCardName("加价卡");
        userCard().setAddMoney("0.5");
        userCard().setEndTime("2026-12-31");

        send("openCardPackPageMsg", "cardPackId", "");

        assertEquals("卡包页", uiManager().getCurrentView());
        assertEquals("加价卡", text("卡包卡片模板-卡名_card-1"));
        assertEquals("+0.5元", text("卡包卡片模板-加价金额_card-1"));
        assertFalse(shown("卡包页-空提示"));
    }

    @Test
    public void cardPackWithoutCardsShowsItsTip() {
        send("openCardPackPageMsg", "cardPackId", "");

        assertTrue(shown("卡包页-空提示"));
    }

    @Test
    public void reminderPopupOffersTheCardAndARefusedPickOpensNoTip() throws Exception {
        GetCanCardInfo canCard = (GetCanCardInfo) Factoray.getInstance().getModel(GetCanCardInfo.objKey);
        canCard.setCanGet(true);
        canCard.setCardName("新人加价卡");

        send("cardBagReminderPopOpenMsg", "cardBagReminderPopId", "");

        assertEquals("新人加价卡", text("卡包提醒弹窗-卡名"));
        assertTrue(shown("卡包提醒弹窗-立即领取按钮"));
        assertFalse(shown("卡包提醒弹窗-立即使用按钮"));

        click("卡包提醒弹窗-立即领取按钮");

        assertFalse(uiManager().isPageIn("卡包提醒弹窗"));
        assertTrue(recorder.has("cardBagReminderPopPickNowMsg"));
        // the stand-in offers this user no card: the claim is refused and no get-card tip opens
        idleUntil(() -> recorder.find("SdkGetCardSync", "DataSynchronizerUpload") != null);
        assertFalse(uiManager().isPageIn("领卡完成提示弹窗"));
    }

    @Test
    public void getCardTipShowsTheCardAndClosesOnConfirm() {
        send("OpenGetCardCompletePopMsg", "", "加价卡");

        assertEquals("加价卡", text("领卡完成提示弹窗-卡名"));

        click("领卡完成提示弹窗-确定按钮");

        assertFalse(uiManager().isPageIn("领卡完成提示弹窗"));
        assertTrue(recorder.has("GetCardPopCloseMsg"));
    }
}
