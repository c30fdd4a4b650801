/*
 * Tests when the platform recommend page opens and how its award is taken. setUp gives
 * MediaInfoManage a media key and user, opens the platform and sets the award amount to "0.8".
 * Each test sends MsgPlatformRecommendLoad and, where the platform is open, waits for the
 * award-state download before checking whether the page is shown. The
 * PlatformRecommendAwardStateRecord model holds whether the award was taken.
 */
package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.serviceProcess.platformRecommend.bztool.PlatformRecommendAwardStateRecord;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.frame.base.Factoray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The platform
 * recommend page opens while the stand-in has not given the award, shows platformRecommendAwardMoney and
 * the award state; taking the award records it once.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformRecommendTest extends WindowTestBase {

    @Before
    public void setUp() throws Exception {
        setUpSdk();
        MediaInfoManage media = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        media.setMediaKey("mk");
        media.setUserID("u-5");
        BelreDexSDK.getInstance().setOpenPlatform(true);
        // The amount is a string and is shown with 元 appended, as "0.8元".
        BelreDexSDK.getInstance().setPlatformRecommendAwardMoney("0.8");
    }

    private PlatformRecommendAwardStateRecord record() {
        return (PlatformRecommendAwardStateRecord) Factoray.getInstance().getModel(PlatformRecommendAwardStateRecord.objKey);
    }

    @Test
    public void pageShowsTheAwardAndTakingItRecordsIt() throws Exception {
        send("MsgPlatformRecommendLoad", "", "");
        // Whether the page opens is settled only after the download sync named
        // PlatformRecommendAwardStateSync, so that sync is awaited.
        idleUntil(() -> recorder.find("PlatformRecommendAwardStateSync", "DataSynchronizerDowload") != null);

        assertEquals("平台推荐页", uiManager().getCurrentView());
        assertEquals("0.8元", text("平台推荐页-奖励金额"));
        assertEquals("未领取", text("平台推荐页-领取状态"));

        click("平台推荐页-领取按钮");
        idleUntil(() -> recorder.has("PlatformRecommendAwardCompleteMsg"));

        // After the award completes, the record is marked taken, the state text changes, and the
        // take button is hidden.
        assertTrue(record().isGet());
        assertEquals("已领取", text("平台推荐页-领取状态"));
        assertFalse(shown("平台推荐页-领取按钮"));
    }

    @Test
    public void awardTakenBeforeOpensNoPage() throws Exception {
        ((com.belredex.xqll.business.controller.backstagePopHandle.bztool.PlatformRecommendTool) Factoray.getInstance()
                .getTool("PlatformRecommendTool")).startAwardGet("taken");
        idleUntil(() -> recorder.find("taken", "DataSynchronizerUpload") != null);

        send("MsgPlatformRecommendLoad", "", "");
        idleUntil(() -> recorder.find("PlatformRecommendAwardStateSync", "DataSynchronizerDowload") != null);

        assertFalse(uiManager().isPageIn("平台推荐页"));
    }

    @Test
    public void closedPlatformOpensNoPage() {
        // With the platform closed, nothing is awaited: the page is checked right after the send.
        BelreDexSDK.getInstance().setOpenPlatform(false);

        send("MsgPlatformRecommendLoad", "", "");

        assertFalse(uiManager().isPageIn("平台推荐页"));
    }
}
