/*
 * Adapts an SDK express interstitial ad to the mediation layer's custom interstitial adapter. load
 * creates the ad on a pool thread and attaches listeners. Those listeners turn SDK events into
 * callLoadSuccess, callLoadFail, show, click and close callbacks for the mediation layer. showAd
 * and isReadyStatus both depend on the interstitialAd field that load sets, and isReadyStatus also
 * needs the isLoadSuccess flag that the load listener writes. When getBiddingType() returns 1, the
 * parsed eCPM is passed with load success, and receiveBidResult later reports the auction outcome
 * back to the same ad object.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.msdk.api.v2.GMAdConstant.AdIsReadyStatus;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.frame.appTest.frame.iteration.tools.CustomAd.Const;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BaiduCustomerInterstitial extends GMCustomInterstitialAdapter {

    /**
     * A new ad is created on each load call. The field stays null until the pool task runs, so
     * showAd and isReadyStatus treat null as nothing to show.
     */
    protected ExpressInterstitialAd interstitialAd;
    /**
     * onADLoaded sets this to true, and onAdFailed or onNoAd set it to false. isReadyStatus needs
     * it to be true as well as the ad's own isReady.
     */
    private boolean isLoadSuccess;

    @Override
    public void load(final Context context, GMAdSlotInterstitial adSlot, final GMCustomServiceConfig customConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Only an Activity context builds the ad. Any other context fails the load at once
                // with Const.LOAD_ERROR and leaves interstitialAd unchanged.
                if (context instanceof Activity) {
                    interstitialAd = new ExpressInterstitialAd(context, customConfig.getADNNetworkSlotId());
                    // The listeners are attached before load() so that the load result and later
                    // show, click and close events reach this adapter.
                    interstitialAd.setLoadListener(getLoadListener());
                    interstitialAd.setAdDislikeListener(getDisLikeListener());
                    interstitialAd.setDownloadListener(getDownloadListener());
                    interstitialAd.load();
                } else {
                    callLoadFail(new GMCustomAdError(Const.LOAD_ERROR,"context is not Activity"));
                }
            }
        });
    }

    /**
     * Returns a listener whose dislike callback does nothing.
     */
    private ExpressInterstitialAd.InterstitialAdDislikeListener getDisLikeListener() {
        return new ExpressInterstitialAd.InterstitialAdDislikeListener() {
            @Override
            public void interstitialAdDislikeClick() {
            }
        };
    }

    /**
     * In this load listener, onAdFailed and onNoAd both clear isLoadSuccess and pass the SDK's
     * code and message to callLoadFail.
     */
    protected ExpressInterstitialListener getLoadListener() {
        return new ExpressInterstitialListener() {

            @Override
            public void onAdFailed(int code, String message) {
                isLoadSuccess = false;
                callLoadFail(new GMCustomAdError(code,message));
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onADLoaded() {
                isLoadSuccess = true;
                if (isBidding()) {
                    // In bidding mode the eCPM string is parsed as a price: "12.5" gives 12.5,
                    // text that fails to parse leaves 0.0, and "-3" is clamped to 0.0.
                    double ecpmDouble = 0.0D;
                    try {
                        ecpmDouble = Double.parseDouble(interstitialAd.getECPMLevel());
                    } catch (Exception e) {
                    }
                    if (ecpmDouble < 0) {
                        ecpmDouble = 0.0D;
                    }
                    callLoadSuccess(ecpmDouble);
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onADExposureFailed() {

            }

            // Exposure, click and close are forwarded to the mediation layer; the other callbacks
            // in this listener do nothing.
            @Override
            public void onADExposed() {
                callInterstitialShow();
            }

            @Override
            public void onAdClick() {
                callInterstitialAdClick();
            }

            @Override
            public void onAdClose() {
                callInterstitialClosed();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onNoAd(int code, String message) {
                isLoadSuccess = false;
                callLoadFail(new GMCustomAdError(code,message));
            }
        };
    }

    protected ExpressInterstitialAd.InterAdDownloadWindowListener getDownloadListener() {
        return new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {

            }

            @Override
            public void adDownloadWindowClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }

            @Override
            public void onADPrivacyClose() {

            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }
        };
    }

    @Override
    public void showAd(final Activity activity) {
        // The show call is posted to the UI thread through ThreadUtils. If load has not yet
        // created the ad, nothing is shown and no callback fires.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
            }
        });
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // The readiness check runs on a pool thread, and this call waits at most 500 ms for it. A
        // timeout, an exception or a null result all return AD_IS_NOT_READY.
        Future<AdIsReadyStatus> readyStatusFuture = ThreadUtils.runOnThreadPool(new Callable<AdIsReadyStatus>() {
            @Override
            public AdIsReadyStatus call() throws Exception {
                //插屏广告是否有效
                if (interstitialAd != null
                        && interstitialAd.isReady()
                        && isLoadSuccess) {
                    return AdIsReadyStatus.AD_IS_READY;
                }
                return AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            AdIsReadyStatus adIsReadyStatus = readyStatusFuture.get(500, TimeUnit.MILLISECONDS);
            if (null != adIsReadyStatus) {
                return adIsReadyStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AdIsReadyStatus.AD_IS_NOT_READY;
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
     * Returns true only when the adapter's bidding type equals 1. This decides whether load
     * success carries a price.
     */
    public boolean isBidding(){
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, loseReason, extra);
        super.receiveBidResult(win, winPrice, loseReason, extra);
        // A win reports one below the winning price, floored at zero. For example, winPrice 10.0
        // sends "9.0", and winPrice 0.4 gives -0.6, which sends "0.0".
        double secondPrice = winPrice - 1;
        if (secondPrice < 0) {
            secondPrice = 0.0D;
        }
        if (win) {
            //上报竞胜结果
            interstitialAd.biddingSuccess(secondPrice+"");
        } else {
            //上报竞败结果
            interstitialAd.biddingFail("");
        }
    }
}
