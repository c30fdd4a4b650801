/*
 * Drives custom ad adapters through the mediation SDK's own ad classes (GMRewardAd, GMSplashAd,
 * GMUnifiedNativeAd), after start() has booted the app as a logged-in user so that the app's start
 * sets the SDK up. Each test listener writes the callback's name into events. waitFor spins the
 * main looper until a given name appears. Each test then compares the whole ordered list, so a
 * missing, extra or reordered callback fails it. play() advances the looper clock so the
 * placeholder ad reaches its end without real waiting.
 */
package com.frame.appTest.CustomAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.appTest.Harness;
import com.frame.appTest.frame.iteration.tools.CustomAd.Const;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.kwad.sdk.api.KsLoadManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.ads.AdPlaceholder;
import stub.server.AbsStartApi;

/**
 * The Kuaishou and Baidu custom adapters, driven through the GroMore mediation that the app's start set up, as
 * the app's ad tools use it: the mediation config (asset gromore_custom_adn.json) names the adapters for each ad unit.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAdapterTest extends Harness {
    /**
     * Ordered log of callback names for one test. JUnit builds a new instance for each test, so
     * the log starts empty. It is compared whole with assertEquals, so a duplicate callback also
     * fails the test.
     */
    private final List<String> events = new ArrayList<>();

    /** Starts the app as a logged-in user: its GroMore tools start the mediation SDK, and the splash ad shows. */
    private Activity start() throws Exception {
        // Registers the same user id and token that the person-info file written below holds, so
        // the server side and the local record agree.
        AbsStartApi.addUser("4101", "tok-4101", "");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "official");
        // Needed before both writes: this one and startApp's consent write into the same folder,
        // and neither of them creates the folder.
        dir.mkdirs();
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), new JSONObject().put("userId", "4101")
                .put("token", "tok-4101").put("sdkUid", "sdk4101").toString().getBytes(StandardCharsets.UTF_8));
        // Consent is stored, so the start skips the privacy popup and goes straight into the start
        // chain.
        startApp(true);
        // Waits until the splash ad control exists and its view holds a text beginning with 广告.
        // getControl can return null before that page is built, hence the null check. idleUntil
        // fails after 10 s.
        idleUntil(() -> {
            UIBaseView splash = FactoryUI.getInstance().getControl("闪屏-开屏广告位");
            return splash != null && text(splash.getView(), "广告") != null;
        });
        // Returns the activity that the app's tools hold, which the ad classes are given below.
        return EnvironmentTool.getInstance().getActivity();
    }

    private void record(String event) {
        events.add(event);
    }

    /**
     * events only grows, so once the name is there the condition stays true. If the callback never
     * comes, idleUntil throws an AssertionError after 10 s.
     */
    private void waitFor(String event) throws InterruptedException {
        idleUntil(() -> events.contains(event));
    }

    /** Lets the placeholder ad play to its end. */
    private static void play() {
        // idleFor moves the looper's clock forward by PLAY_MILLIS and runs every delayed post that
        // falls due in that span, so the placeholder's playback timers fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdPlaceholder.PLAY_MILLIS));
    }

    private static FrameLayout container(Activity activity) {
        // addContentView places this layout over the existing content, filling the screen, so an
        // ad shown into it is drawn on top and can be searched on its own.
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text starts with
     * prefix, or null when no view in the tree matches.
     */
    private static TextView text(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Load callbacks for reward ads. A failure is recorded with the SDK's AdError.code, so tests
     * can expect an exact string such as "fail " plus a code constant.
     */
    private GMRewardedAdLoadCallback rewardLoad() {
        return new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                record("load");
            }

            @Override
            public void onRewardVideoCached() {
                record("cached");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                record("fail " + adError.code);
            }
        };
    }

    private GMSplashAdLoadCallback splashLoad() {
        return new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                record("timeout");
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                record("fail " + adError.code);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                record("load");
            }
        };
    }

    @Test
    public void kuaishouRewardVideoLoadsShowsRewardsAndCloses() throws Exception {
        Activity activity = start();
        GMRewardAd ad = new GMRewardAd(activity, "ks_reward");
        // waitFor below blocks only on "load"; "cached" is expected to follow it in the final
        // list.
        ad.loadAd(new GMAdSlotRewardVideo.Builder().setUserID("u1").setOrientation(1).build(), rewardLoad());
        waitFor("load");
        List<RewardItem> rewards = new ArrayList<>();
        // The show listener is set after loading and before showRewardAd, so every show-side
        // callback lands in events.
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                record("show");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                record("show fail");
            }

            @Override
            public void onRewardClick() {
                record("click");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                rewards.add(rewardItem);
                record("reward");
            }

            @Override
            public void onSkippedVideo() {
                record("skip");
            }

            @Override
            public void onRewardedAdClosed() {
                record("close");
            }

            @Override
            public void onVideoComplete() {
                record("complete");
            }

            @Override
            public void onVideoError() {
                record("error");
            }
        });
        ad.showRewardAd(activity);
        waitFor("show");
        // The reward ad opens as a dialog; the test takes the latest one shown and checks that it
        // is up and carries the 广告 label.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertNotNull(text(page.getWindow().getDecorView(), "广告"));

        play();
        waitFor("reward");
        // Closes through the placeholder's close text, and only after "reward" has arrived. So the
        // expected order is complete, then reward, then close, with no skip, click or error.
        text(page.getWindow().getDecorView(), AdPlaceholder.CLOSE).performClick();
        waitFor("close");

        assertEquals(Arrays.asList("load", "cached", "show", "complete", "reward", "close"), events);
        assertTrue(rewards.get(0).rewardVerify());
        // The ecpm of the ad that was shown names the platform, which proves the ks adapter served
        // it and no other source did.
        assertEquals("ks", ad.getShowEcpm().getAdNetworkPlatformName());
    }

    @Test
    public void baiduSplashShowsInTheContainerAndDismisses() throws Exception {
        Activity activity = start();
        FrameLayout container = container(activity);
        GMSplashAd ad = new GMSplashAd(activity, "baidu_splash");
        ad.loadAd(new GMAdSlotSplash.Builder().setImageAdSize(1080, 1920).setTimeOut(5000).build(), splashLoad());
        // isReady is checked only after the load callback, when the splash can be shown.
        waitFor("load");
        assertTrue(ad.isReady());
        ad.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                record("show");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                record("show fail");
            }

            @Override
            public void onAdClicked() {
                record("click");
            }

            @Override
            public void onAdSkip() {
                record("skip");
            }

            @Override
            public void onAdDismiss() {
                record("dismiss");
            }
        });
        // The splash is shown into the test's own container, so the 广告 text is searched there
        // alone.
        ad.showAd(container);
        waitFor("show");
        assertNotNull(text(container, "广告"));

        play();
        waitFor("dismiss");
        assertEquals(Arrays.asList("load", "show", "dismiss"), events);
        // After dismiss the adapter has removed its view, so the container is empty again.
        assertEquals(0, container.getChildCount());
        assertEquals("baidu", ad.getShowEcpm().getAdNetworkPlatformName());
    }

    @Test
    public void kuaishouDrawAdRendersShowsAndReportsClicks() throws Exception {
        Activity activity = start();
        FrameLayout container = container(activity);
        List<GMNativeAd> loaded = new ArrayList<>();
        // Asks for one ad, so loaded.get(0) is the only one expected.
        new GMUnifiedNativeAd(activity, "ks_draw").loadAd(
                new GMAdSlotNative.Builder().setImageAdSize(320, 100).setAdCount(1).build(),
                new GMNativeAdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<GMNativeAd> ads) {
                        loaded.addAll(ads);
                        record("load");
                    }

                    @Override
                    public void onAdLoadedFail(AdError adError) {
                        record("fail " + adError.code);
                    }
                });
        waitFor("load");
        GMNativeAd ad = loaded.get(0);
        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onRenderFail(View view, String message, int code) {
                record("render fail");
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                record("render");
                // The express view is added only on render success, so "render" precedes "show" in
                // the expected list.
                container.addView(ad.getExpressView());
            }

            @Override
            public void onAdClick() {
                record("click");
            }

            @Override
            public void onAdShow() {
                record("show");
            }
        });
        ad.render();
        waitFor("show");
        // Clicks the ad's 广告 label inside the container; onAdClick must then record "click" as the
        // last event.
        text(container, "广告").performClick();
        waitFor("click");

        assertEquals(Arrays.asList("load", "render", "show", "click"), events);
    }

    @Test
    public void kuaishouNoFillReachesTheAppWithTheSdkCode() throws Exception {
        Activity activity = start();
        new GMSplashAd(activity, "ks_splash_nofill").loadAd(
                new GMAdSlotSplash.Builder().setImageAdSize(1080, 1920).setTimeOut(5000).build(), splashLoad());
        // The SDK's no-fill code must reach the app's load callback unchanged, as the only event:
        // no timeout, no load.
        waitFor("fail " + KsLoadManager.NO_FILL);
        assertEquals(Arrays.asList("fail " + KsLoadManager.NO_FILL), events);
    }

    @Test
    public void baiduRewardLoadFailureIsReportedWithLoadError() throws Exception {
        Activity activity = start();
        new GMRewardAd(activity, "baidu_reward_nofill").loadAd(
                new GMAdSlotRewardVideo.Builder().setUserID("u1").build(), rewardLoad());
        // A failed reward load must arrive once, carrying the adapter's Const.LOAD_ERROR code.
        waitFor("fail " + Const.LOAD_ERROR);
        assertEquals(Arrays.asList("fail " + Const.LOAD_ERROR), events);
    }
}
