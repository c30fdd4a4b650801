/*
 * Adapts a KsAdSDK interstitial ad to the mediation framework's custom interstitial adapter. load
 * fetches an ad on a ThreadUtils pool thread and records it in mKsInterstitialAd and
 * isLoadSuccess. showAd then attaches event listeners and shows the ad on the UI thread, and
 * isReadyStatus reads the same two fields. In bidding mode the ad's ECPM is reported as the load
 * price. receiveBidResult later passes the auction outcome back to the stored ad, so it expects a
 * successful load first.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.ks;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.frame.appTest.frame.iteration.tools.CustomAd.Const;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 自定义插屏广告的适配器
 */
public class KsCustomerInterstitial extends GMCustomInterstitialAdapter {
    /**
     * Written by the load callback and read by showAd on the UI thread and by isReadyStatus on a
     * pool thread. Volatile makes the new reference visible across those threads. It stays null
     * until a load returns a non-empty list.
     */
    private volatile KsInterstitialAd mKsInterstitialAd;
    /**
     * Becomes true after a non-empty load and false after a load error. An empty list returns
     * before reaching it and leaves it unchanged.
     */
    private boolean isLoadSuccess;


    @Override
    public void load(final Context context, GMAdSlotInterstitial adSlot, final GMCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The load is attempted only for an Activity context. Any other Context fails at
                // once with Const.LOAD_ERROR.
                if (context instanceof Activity) {
                    // The mediation slot id must be a decimal number. A value such as "abc" throws
                    // NumberFormatException inside the pool task before any load callback.
                    long adNum = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                    KsScene.Builder builder = new KsScene.Builder(adNum);
                    builder.setBackUrl("ksad://returnback");
                    KsScene scene = builder.build();
                    KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            isLoadSuccess = false;
                            callLoadFail(new GMCustomAdError(errorCode, msg));
                        }

                        @Override
                        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                            if (list.isEmpty()) {
                                callLoadFail(new GMCustomAdError(Const.LOAD_ERROR, "ad list is empty"));
                                return;
                            }

                            // Only the first ad of the list is kept.
                            mKsInterstitialAd = list.get(0);
                            isLoadSuccess = true;
                            // In bidding mode the ECPM becomes the bid price, with negatives
                            // clamped, so an ECPM of -1 is reported as 0.
                            if (isBidding()) {
                                double price = mKsInterstitialAd.getECPM();
                                if (price < 0) {
                                    price = 0;
                                }
                                callLoadSuccess(price);
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onRequestResult(int adNumber) {

                        }
                    });
                } else {
                    callLoadFail(new GMCustomAdError(Const.LOAD_ERROR, "context is not Activity"));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // With no loaded ad, nothing is shown and no show callback is made.
                if (mKsInterstitialAd != null) {
                    // The listener is attached before showInterstitialAd, so events raised during
                    // the show reach the mediation callbacks. onAdShow maps to opened and
                    // onVideoPlayStart maps to show, alongside click and close.
                    mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            callInterstitialAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            callInterstitialAdOpened();
                        }

                        @Override
                        public void onSkippedAd() {

                        }

                        @Override
                        public void onAdClosed() {
                            callInterstitialClosed();
                        }

                        @Override
                        public void onPageDismiss() {

                        }

                        @Override
                        public void onVideoPlayStart() {
                            callInterstitialShow();
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {

                        }
                    });

                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                    mKsInterstitialAd.showInterstitialAd(EnvironmentTool.getInstance().getActivity(), config);
                }
            }
        });

    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The readiness check runs on a pool thread, and the caller waits at most 500 ms for it.
        Future<GMAdConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {
                if (mKsInterstitialAd == null || !isLoadSuccess) {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                } else {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                }
            }
        });
        // A timeout, interruption or task failure is caught and printed. Like a null result, it
        // yields AD_IS_NOT_READY, so no exception from get escapes.
        try {
            GMAdConstant.AdIsReadyStatus result = future.get(500, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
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
    }


    /**
     * Bidding mode means getBiddingType() returns 1. Only then does a load report a price.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> expowidGMADExtraData) {
        // The base class is told first, then the outcome goes to mKsInterstitialAd, which must
        // already be set by a successful load.
        super.receiveBidResult(win, winnerPrice, loseReason, expowidGMADExtraData);
        // A win passes the winning price truncated to a whole number, so 12.9 becomes 12, with 0
        // as the second argument.
        if (win) {
            mKsInterstitialAd.setBidEcpm((long) winnerPrice, 0);
        } else {
            // Loss reason 1 reports code 1 with the winner's price cast to int, plus fixed adnType
            // and adnName fields. Any other reason reports code 0 with an empty
            // AdExposureFailedReason.
            if (loseReason == 1) {
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = (int) winnerPrice;
                adExposureFailedReason.adnType = 2;
                adExposureFailedReason.adnName = "chuanshanjia";
                mKsInterstitialAd.reportAdExposureFailed(1, adExposureFailedReason);
            } else {
                mKsInterstitialAd.reportAdExposureFailed(0, new AdExposureFailedReason());
            }
        }
    }
}
