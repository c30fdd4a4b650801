package com.frame.abs.home;

import android.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.frame.abs.business.controller.v9.cardPack.helper.component.homePage.V9CardPackPopDetectionHandle;
import com.frame.abs.business.controller.v9.cardPack.helper.component.homePage.V9CardPackPopSyncResultHandle;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.controller.v9.cardPack.helper.V9CardPackageDataRequestStateMachine;
import com.frame.abs.business.model.v8.cardPack.UserCardInfo;
import com.frame.abs.business.model.v8.cardinfo.HomePageGetCanCardInfo;
import com.frame.abs.business.model.v8.cardinfo.HomePageIsWaitGetAdanceCard;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.frame.appTest.Harness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.HomeApi;

/**
 * Card-pack detection on home (job 4 of the home issue): the home monitor's sync message makes the card-pack
 * state machine download the user's cards from the back end; then a waiting card asks to be claimed
 * (V9HomeCardGetMsg), a held card offers its use (V9HomePageUseCardHandle), and no card tells the chain so
 * (NoCardTipsMsg). The two card-pack handles get the messages as their registration will give them.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPackJobsTest extends Harness {
    private static final String UID = "4001";
    private RecordingBus bus;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        HomeApi.reset();
        Method install = HomeApi.class.getDeclaredMethod("install");
        install.setAccessible(true);
        install.invoke(null);
        EnvironmentTool.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        EnvironmentTool.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        File dir = new File(EnvironmentTool.getInstance().getOfficialDir());
        dir.mkdirs();
        JSONObject person = new JSONObject().put("userId", UID).put("token", "tok-" + UID).put("sdkUid", "sdk" + UID);
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
        ((PersonInfoRecord) com.frame.abs.frame.base.Factoray.getInstance().getModel("PersonInfoRecord")).readFile();
        RecordingBus.register("m_arrModle", UserCardInfo.objKey, new UserCardInfo());
        RecordingBus.register("m_arrModle", HomePageIsWaitGetAdanceCard.objKey, new HomePageIsWaitGetAdanceCard());
        RecordingBus.register("m_arrModle", HomePageGetCanCardInfo.objKey, new HomePageGetCanCardInfo());
        RecordingBus.register("m_arrTools", "V9CardPackageDataRequestStateMachine", new V9CardPackageDataRequestStateMachine());
        // the task SDK's card model, which the detection also reads
        Field models = com.belredex.xqll.frame.base.Factoray.class.getDeclaredField("m_arrModle");
        models.setAccessible(true);
        ((Map<String, Object>) models.get(com.belredex.xqll.frame.base.Factoray.getInstance())).put("CardInfo", new CardInfo());
        bus = RecordingBus.install(new V9CardPackPopDetectionHandle(), new V9CardPackPopSyncResultHandle());
    }

    private void detect() throws Exception {
        bus.sent.clear();
        bus.deliver("", "V9CardPackPopDetectionStartSyncMsg", "");
        idleUntil(() -> bus.has("V9HomeCardGetMsg", null) || bus.has("V9HomePageUseCardHandle", null)
                || bus.has("NoCardTipsMsg", null) || bus.has("V9CardPackSyncFailMsg", null));
        assertFalse(bus.has("V9CardPackSyncFailMsg", null));
    }

    @Test
    public void waitingCardAsksToBeClaimed() throws Exception {
        HomeApi.user(UID).waitCards.add(new HomeApi.Card("advance", "加价卡", "0.5"));
        detect();
        HomeApi.Card card = HomeApi.user(UID).waitCards.get(0);
        HomePageIsWaitGetAdanceCard waiting = (HomePageIsWaitGetAdanceCard) bus.lastParam("V9HomeCardGetMsg");
        assertEquals(card.cardType, waiting.getCardType());
        assertEquals("0.5", waiting.getAddMoney());
    }

    @Test
    public void heldCardOffersItsUseAndNoCardTellsTheChain() throws Exception {
        HomeApi.user(UID).heldCards.add(new HomeApi.Card("balanceWithdrawalCard", "余额提现卡", "0"));
        detect();
        assertEquals(1, bus.count("V9HomePageUseCardHandle"));

        HomeApi.user(UID).heldCards.clear();
        detect();
        assertEquals(1, bus.count("NoCardTipsMsg"));
    }
}
