/*
 * Checks the SDK's start entry points on their failure paths. Each test configures the BelreDexSDK
 * singleton and calls one install method. Where the answer is asynchronous, it waits with the
 * harness's idleUntil. Host callbacks are stored in callBacks as "code:msg" strings, so the
 * assertions compare whole strings or code prefixes.
 */
package com.belredex.xqll.startList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.ExecuteCallBack;
import com.belredex.xqll.SdkHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.BxStartListApi;

/**
 * Start error paths: install() with a missing media value or a media key the server refuses
 * reaches the host's BelreDexCallBack with 10002; installAntiCheating without media info ends in fail().
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowsTest extends SdkHarness {
    /**
     * JUnit builds a new test object for each method, so this list starts empty in every test and
     * holds only that test's host callbacks.
     */
    private final List<String> callBacks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The environment is set up before setCallBack, so the recording callback is attached to
        // an SDK that already exists.
        initEnvironment();
        BelreDexSDK.getInstance().setCallBack((code, msg) -> callBacks.add(code + ":" + msg));
    }

    @Test
    public void installWithoutSecretCallsBack10002() {
        // No secret is set here, unlike the server-refusal test. The assertions follow install()
        // with no idleUntil, so the test expects the 10002 callback before install() returns.
        BelreDexSDK.getInstance().setMediaKey("media-1").setProductId("p-1").setUserId("u-1").setOaid("oaid-1");

        BelreDexSDK.getInstance().install();

        assertEquals(1, callBacks.size());
        assertEquals("10002:媒体验证失败", callBacks.get(0));
    }

    @Test
    public void installRefusedByServerCallsBack10002() throws Exception {
        // media-off is marked as disabled in the server state. Because the secret is set here, the
        // refusal has to come from the server's answer, which arrives asynchronously and is
        // awaited below.
        BxStartListApi.current().disabledMedia.add("media-off");
        BelreDexSDK.getInstance().setMediaKey("media-off").setProductId("p-1").setSecret("s-1")
                .setUserId("u-1").setOaid("oaid-1");

        BelreDexSDK.getInstance().install();

        idleUntil(() -> !callBacks.isEmpty());
        // Only the code prefix is checked; the message text is whatever the server answer
        // produces.
        assertTrue(callBacks.get(0), callBacks.get(0).startsWith("10002:"));
    }

    @Test
    public void antiCheatingWithoutMediaInfoEndsInFail() throws Exception {
        final List<String> results = new ArrayList<>();
        BelreDexSDK.getInstance().setAntiCheatingInitCallBack(new ExecuteCallBack() {
            @Override
            public void suc() {
                results.add("suc");
            }

            @Override
            public void fail() {
                results.add("fail");
            }
        });

        // No media key or secret is set in this test, so installAntiCheating runs without media
        // info.
        BelreDexSDK.getInstance().installAntiCheating();

        idleUntil(() -> !results.isEmpty());
        // After the first result, the sleep and the extra idle give a late second callback time to
        // arrive. The exact "[fail]" check would then also catch a fail followed by a suc.
        Thread.sleep(200);
        idleUntil(() -> true);
        assertEquals("[fail]", results.toString());
        assertFalse(callBacks.contains("suc"));
    }
}
