/*
 * Adapts a KsAdSDK rewarded video ad to the mediation framework's custom reward adapter. load
 * requests the ad on a ThreadUtils pool thread and stores the first ad returned in mRewardVideoAD.
 * setRewardListener wires that ad's events to the reward callbacks, and in bidding mode its ECPM
 * is reported as the load price. showAd plays the stored ad on the UI thread, and isReadyStatus
 * checks the ad and isLoadSuccess on a pool thread with a 500 ms limit. receiveBidResult forwards
 * the auction outcome to the stored ad, and onDestroy drops the reference.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.ks;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInnerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 自定义激励视频广告的适配器
 */
public class KsCustomerReward extends GMCustomRewardAdapter {

    /**
     * Set by either load success callback and cleared in onDestroy. Volatile lets showAd on the UI
     * thread and isReadyStatus on a pool thread see the latest reference.
     */
    private volatile KsRewardVideoAd mRewardVideoAD;
    /**
     * Both success callbacks set it true, even for an empty list, and a load error sets it false.
     * isReadyStatus also requires a non-null ad, so an empty result still reads as not ready.
     */
    private boolean isLoadSuccess;

    @Override
    public void load(Context context, final GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The extra-data map is created empty, and nothing is added to it before it goes
                // into the scene.
                HashMap<String, String> map = new HashMap<>();
                // A non-numeric slot id throws NumberFormatException inside the pool task before
                // any load callback.
                long adNum = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                KsScene.Builder builder = new KsScene.Builder(adNum);
                builder.setBackUrl("ksad://returnback");
                builder.screenOrientation(1);
                builder.rewardCallbackExtraData(map);

                KsScene scene = builder.build();
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        isLoadSuccess = false;
                        callLoadFail(new GMCustomAdError(i, s));
                    }

                    @Override
                    public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                        isLoadSuccess = true;
                        if (!list.isEmpty()) {
                            mRewardVideoAD = list.get(0);
                            setRewardListener(mRewardVideoAD, adSlot);
                            // Bidding reports the ECPM as the price with negatives clamped, so -5
                            // is reported as 0.
                            if (isBidding()) {
                                double price = mRewardVideoAD.getECPM();
                                if (price < 0) {
                                    price = 0;
                                }
                                callLoadSuccess(price);
                            } else {
                                callLoadSuccess();
                            }
                        } else {
                            callLoadFail(new GMCustomAdError(0, "reward video result is empty"));
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                        isLoadSuccess = true;
                        if (!list.isEmpty()) {
                            mRewardVideoAD = list.get(0);
                            setRewardListener(mRewardVideoAD, adSlot);
                            if (isBidding()) {
                                double price = mRewardVideoAD.getECPM();
                                if (price < 0) {
                                    price = 0;
                                }
                                callLoadSuccess(price);
                            } else {
                                callLoadSuccess();
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void showAd(Activity activity) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // With no stored ad, for example after onDestroy, nothing is shown and no show
                // callback is made.
                if (mRewardVideoAD != null) {
                    mRewardVideoAD.showRewardVideoAd(activity, null);
                    // Show is reported as soon as showRewardVideoAd returns, since
                    // onVideoPlayStart forwards nothing.
                    callRewardedAdShow();
                }
            }
        });
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Readiness also requires isAdEnable() on the stored ad, and the caller waits up to 500 ms
        // for the pool task.
        Future<GMAdConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {
                if (mRewardVideoAD == null || !mRewardVideoAD.isAdEnable() || !isLoadSuccess) {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                } else {
                    return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                }
            }
        });
        // A timeout, interruption or task failure is caught and printed. Like a null result, it
        // gives AD_IS_NOT_READY.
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
        // Clearing the reference makes later isReadyStatus calls report not ready and later showAd
        // calls do nothing.
        if (mRewardVideoAD != null) {
            mRewardVideoAD = null;
        }
    }

    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    /**
     * Wires the ad's listeners at load time, before any show. Inner-ad clicks and main clicks both
     * call callRewardClick. Page dismiss maps to closed, skip to skipped, play error to video
     * error and play end to complete. The play-again listener receives its events but forwards
     * none of them.
     */
    private void setRewardListener(KsRewardVideoAd ksRewardVideoAd, final GMAdSlotRewardVideo adSlot) {
        ksRewardVideoAd.setInnerAdInteractionListener(new KsInnerAd.KsInnerAdInteractionListener() {
            @Override
            public void onAdShow(KsInnerAd ksInnerAd) {

            }

            @Override
            public void onAdClicked(KsInnerAd ksInnerAd) {
                callRewardClick();
            }
        });

        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                callRewardedAdClosed();
            }

            @Override
            public void onVideoSkipToEnd(long v) {
                callRewardSkippedVideo();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                callRewardVideoError();
            }

            @Override
            public void onVideoPlayEnd() {
                callRewardVideoComplete();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onRewardVerify() {
                // The reward item reads amount and name from the slot, falling back to 0 and an
                // empty string when the slot is null. Custom data comes from the ad's media extra
                // info, and rewardVerify always returns true.
                callRewardVerify(new RewardItem() {
                    @Override
                    public float getAmount() {
                        if (adSlot != null) {
                            return adSlot.getRewardAmount();
                        }
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        if (adSlot != null) {
                            return adSlot.getRewardName();
                        }
                        return "";
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return ksRewardVideoAd.getMediaExtraInfo();
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                });
            }

            @Override
            public void onRewardStepVerify(int tips, int times) {

            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {

            }

            @Override
            public void onAdClicked() {
                callRewardClick();
            }
        });
        ksRewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onVideoSkipToEnd(long v) {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardStepVerify(int tips, int times) {

            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {

            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> expowidGMADExtraData) {
        // The base class is informed first. The ad is then told the outcome, so mRewardVideoAD
        // must still be set, meaning load succeeded and onDestroy has not run.
        super.receiveBidResult(win, winnerPrice, loseReason, expowidGMADExtraData);

        if (win) {
            // A winning price is truncated to a whole number, so 8.75 becomes 8.
            mRewardVideoAD.setBidEcpm((long) winnerPrice, 0);
        } else {
            // Loss reason 1 reports code 1 with the winner's price cast to int, plus fixed adnType
            // and adnName. Any other reason reports code 0 with an empty reason object.
            if (loseReason == 1) {
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = (int) winnerPrice;
                adExposureFailedReason.adnType = 2;
                adExposureFailedReason.adnName = "chuanshanjia";
                mRewardVideoAD.reportAdExposureFailed(1, adExposureFailedReason);
            } else {
                mRewardVideoAD.reportAdExposureFailed(0, new AdExposureFailedReason());
            }
        }
    }
}
