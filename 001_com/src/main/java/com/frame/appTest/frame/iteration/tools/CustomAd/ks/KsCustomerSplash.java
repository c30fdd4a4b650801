/*
 * Adapts a Ks SDK splash ad to the mediation SDK's custom splash adapter. load() requests the ad
 * on a pool thread, using the slot id from the service config, and reports either success, with an
 * eCPM when bidding, or failure back to the mediation layer. The loaded ad is kept in mSplashAD,
 * which isReadyStatus(), showAd() and receiveBidResult() all read, so a load must succeed before
 * those calls act on an ad. showAd() moves to the UI thread, where showSplashAd() renders the ad's
 * view into the given container and forwards click, natural-end and skip events. onDestroy() drops
 * the ad reference.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

//自定义穿山甲适配器 开屏广告接口
public class KsCustomerSplash extends GMCustomSplashAdapter {
    /**
     * Written by the SDK load callback and read from pool and UI threads, hence volatile; it is
     * null before a successful load and after onDestroy().
     */
    private volatile KsSplashScreenAd mSplashAD;
    /**
     * Set by the load callbacks; isReadyStatus() needs this to be true as well as a non-null,
     * enabled ad.
     */
    private boolean isLoadSuccess;

    public KsCustomerSplash() {
    }

    @Override
    public void load(Context context, GMAdSlotSplash adSlot, final GMCustomServiceConfig serviceConfig) {
        // The whole request runs on a pool thread, so load() returns at once and the result
        // arrives later through callLoadSuccess or callLoadFail.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                String adSlotId = serviceConfig.getADNNetworkSlotId();
                // The network slot id must be numeric text, because it is parsed with
                // Long.parseLong to build the scene.
                KsScene scene = new KsScene.Builder(Long.parseLong(adSlotId))
                        .build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        isLoadSuccess = false;
                        // Passes the SDK's error code and message straight through to the
                        // mediation layer.
                        callLoadFail(new GMCustomAdError(i, s));
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        mSplashAD = ksSplashScreenAd;
                        isLoadSuccess = true;
                        // In bidding mode the ad's own eCPM is reported so it can compete; a
                        // negative value such as -1 is clamped to 0 before it is reported.
                        if (isBidding()) {
                            double ecpm = mSplashAD.getECPM();
                            if (ecpm < 0) {
                                ecpm = 0;
                            }
                            callLoadSuccess(ecpm);
                        } else {
                            callLoadSuccess();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showAd(final ViewGroup container) {
        //必须在主线程调用
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // Does nothing if no ad has loaded, if the adapter was destroyed, or if the
                // container is null.
                if (mSplashAD != null && container != null) {
                    showSplashAd(container);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes isReadyStatus() report not ready and turns showAd() into a
        // no-op from then on.
        mSplashAD = null;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The readiness check runs on a pool thread and the caller blocks for at most 500 ms; a
        // timeout, an interruption, an exception or a null result all yield AD_IS_NOT_READY.
        Future<GMAdConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {
                if (mSplashAD != null && mSplashAD.isAdEnable() && isLoadSuccess) {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            GMAdConstant.AdIsReadyStatus result = future.get(500, TimeUnit.MILLISECONDS);
            return result == null ? GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY : result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public boolean isBidding() {
        // The adapter counts as bidding only when the bidding type is exactly 1; any other value
        // takes the plain load-success path.
        return getBiddingType() == 1;
    }

    /**
     * 在开屏ViewGroup中渲染开屏广告
     *
     * @param container 自定义应用开屏展示区域View
     */
    private void showSplashAd(ViewGroup container) {
        // Clearing the container first leaves the splash view as its only child.
        container.removeAllViews();
        // The listener forwards the ad's click, natural end and user skip to the matching
        // mediation callbacks; show errors, show start and download-dialog events are not passed
        // on.
        View splashView = mSplashAD.getView(container.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // 广告被点击时
                callSplashAdClicked();
            }

            @Override
            public void onAdShowEnd() {
                // 自动关闭广告
                callSplashAdDismiss();
            }

            @Override
            public void onSkippedAd() {
                // 用户点击关闭广告
                callSplashAdSkip();
            }

            @Override
            public void onAdShowError(int code, String msg) {

            }

            @Override
            public void onAdShowStart() {

            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

        });
        //证明开屏成功
        callSplashAdShow();
        // The splash view is stretched to fill the container in both directions.
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(splashView);

    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        // On a win the winning price is passed to the ad truncated to a long, so 12.9 becomes 12.
        if (win) {
            mSplashAD.setBidEcpm((long) winnerPrice, 0);
        } else {
            // Lose reason 1 reports the winning price, truncated to an int, together with the
            // aggregator fields; any other reason reports code 0 with an empty reason object.
            if (loseReason == 1) {
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = (int) winnerPrice;
                adExposureFailedReason.adnType = 2; //代表是聚合
                adExposureFailedReason.adnName = "chuanshanjia"; //代表聚合的人是穿山甲
                mSplashAD.reportAdExposureFailed(1, adExposureFailedReason);
            } else {
                mSplashAD.reportAdExposureFailed(0, new AdExposureFailedReason());
            }
        }
    }

}
