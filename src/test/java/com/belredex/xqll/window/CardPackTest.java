/*
 * Checks two card popups through the WindowTestBase helpers. send delivers an SDK message, text
 * and shown read named controls, click presses one, and recorder holds every message seen. The
 * reminder test fills the GetCanCardInfo model first, so the popup has a card to offer.
 */
package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.business.model.cardPack.GetCanCardInfo;
import com.belredex.xqll.frame.base.Factoray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The card-bag reminder popup and the get-card tip (the card-pack page: CardPackJobsTest, WindowJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CardPackTest extends WindowTestBase {

    @Before
    public void setUp() throws Exception {
        setUpSdk();
    }

    @Test
    public void reminderPopupOffersTheCardAndARefusedPickOpensNoTip() throws Exception {
        GetCanCardInfo canCard = (GetCanCardInfo) Factoray.getInstance().getModel(GetCanCardInfo.objKey);
        // A claimable card makes the popup show the pick button and hide the use button.
        canCard.setCanGet(true);
        canCard.setCardName("新人加价卡");

        send("cardBagReminderPopOpenMsg", "cardBagReminderPopId", "");

        assertEquals("新人加价卡", text("卡包提醒弹窗-卡名"));
        assertTrue(shown("卡包提醒弹窗-立即领取按钮"));
        assertFalse(shown("卡包提醒弹窗-立即使用按钮"));

        // Pressing pick closes the popup and sends cardBagReminderPopPickNowMsg. The claim then
        // goes out as an upload sync named SdkGetCardSync, which is awaited below.
        click("卡包提醒弹窗-立即领取按钮");

        assertFalse(uiManager().isPageIn("卡包提醒弹窗"));
        assertTrue(recorder.has("cardBagReminderPopPickNowMsg"));
        // the stand-in offers this user no card: the claim is refused and no get-card tip opens
        idleUntil(() -> recorder.find("SdkGetCardSync", "DataSynchronizerUpload") != null);
        assertFalse(uiManager().isPageIn("领卡完成提示弹窗"));
    }

    @Test
    public void getCardTipShowsTheCardAndClosesOnConfirm() {
        // The card name is the third argument to send and is the text the tip shows.
        send("OpenGetCardCompletePopMsg", "", "加价卡");

        assertEquals("加价卡", text("领卡完成提示弹窗-卡名"));

        click("领卡完成提示弹窗-确定按钮");

        assertFalse(uiManager().isPageIn("领卡完成提示弹窗"));
        assertTrue(recorder.has("GetCardPopCloseMsg"));
    }
}
