/*
 * Checks BelreDexSDK's chained setup. init returns the SDK so the setters chain, and each setter's
 * value is read back from the MediaInfoManage model or the SoftInfo tool held by Factoray. A
 * second init replaces both with fresh, empty objects. The two accessors fetch from Factoray on
 * every call, so after a re-init they return the new objects.
 */
package com.belredex.xqll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelreDexSdkTest extends SdkHarness {

    private MediaInfoManage media() {
        return (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
    }

    private SoftInfo softInfo() {
        return (SoftInfo) Factoray.getInstance().getTool(SoftInfo.objKey);
    }

    @Test
    public void initThenSettersStoreTheirValues() {
        // The product id is read back as the app key, and the oaid fills both the oaid and the
        // device id.
        BelreDexSDK.getInstance().init(RuntimeEnvironment.getApplication())
                .setMediaKey("mk-1").setProductId("p-2").setSecret("s-3").setUserId("u-4").setSdkUserId("su-5")
                .setOaid("oaid-6").setVirtualCurrencyName("元").setVirtualCurrencyRatio("1").setUseAppId("app-7");

        MediaInfoManage media = media();
        assertEquals("mk-1", media.getMediaKey());
        assertEquals("p-2", media.getAppKey());
        assertEquals("s-3", media.getSecret());
        assertEquals("u-4", media.getUserID());
        assertEquals("su-5", media.getSdkUserId());
        assertEquals("oaid-6", media.getOaid());
        assertEquals("oaid-6", media.getDeviceID());
        assertEquals("元", media.getVirtualCurrencyName());
        assertEquals("app-7", softInfo().getUseAppId());
        // the shipped host setting points the SDK at the stand-in
        assertEquals("http://127.0.0.1:18080/bx/api", softInfo().getRequestDoMain());
    }

    @Test
    public void initAgainDropsModelsAndTools() {
        BelreDexSDK.getInstance().init(RuntimeEnvironment.getApplication()).setMediaKey("mk-1").setUseAppId("app-7");
        MediaInfoManage before = media();
        SoftInfo softBefore = softInfo();

        // A re-init with no setters. The earlier references are kept to prove the objects were
        // replaced and not just cleared.
        BelreDexSDK.getInstance().init(RuntimeEnvironment.getApplication());

        assertNotSame(before, media());
        assertTrue(SystemTool.isEmpty(media().getMediaKey()));
        assertNotSame(softBefore, softInfo());
        assertTrue(SystemTool.isEmpty(softInfo().getUseAppId()));
    }
}
