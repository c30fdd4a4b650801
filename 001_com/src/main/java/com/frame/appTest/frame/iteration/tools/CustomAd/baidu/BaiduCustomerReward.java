/*
 * Wraps an SDK reward video ad as a custom reward adapter for the mediation layer. load creates
 * the ad on a pool thread with a single listener. That listener reports load success or failure
 * and forwards show, click, close, skip, completion and reward-verify events. The isLoadSuccess
 * flag it writes, together with the ad's own isReady, decides isReadyStatus, and showAd plays the
 * ad on the UI thread. In bidding mode, load success carries the parsed eCPM, and receiveBidResult
 * reports the auction result back to the ad.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant.AdIsReadyStatus;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.frame.appTest.frame.iteration.tools.CustomAd.Const;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BaiduCustomerReward extends GMCustomRewardAdapter {

    /**
     * This field is set by each load call and cleared by onDestroy. showAd and isReadyStatus treat
     * null as no ad available.
     */
    protected RewardVideoAd mRewardVideoAd;
    /**
     * onAdLoaded sets this to true and onAdFailed sets it to false. A newly constructed adapter
     * starts with false.
     */
    private boolean isLoadSuccess;

    @Override
    public void load(final Context context, final GMAdSlotRewardVideo adSlot, final GMCustomServiceConfig customConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The listener is passed to the constructor, so it is in place before load() runs
                // below.
                mRewardVideoAd = new RewardVideoAd(context, customConfig.getADNNetworkSlotId(), new RewardVideoAd.RewardVideoAdListener() {

                    @Override
                    public void onAdShow() {
                        callRewardedAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        callRewardClick();
                    }

                    // The float argument given on close, and likewise on skip, is not forwarded;
                    // only the event itself is reported.
                    @Override
                    public void onAdClose(float v) {
                        callRewardedAdClosed();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        // Every load failure uses Const.LOAD_ERROR as the code, with the SDK's
                        // reason text as the message.
                        isLoadSuccess = false;
                        callLoadFail(new GMCustomAdError(Const.LOAD_ERROR,reason));
                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void playCompletion() {
                        callRewardVideoComplete();
                    }

                    @Override
                    public void onAdLoaded() {
                        isLoadSuccess = true;
                        if (isBidding()) {
                            // The eCPM string is parsed as a price: "12.5" gives 12.5, text that
                            // fails to parse leaves 0.0, and a negative value is clamped to 0.0.
                            double ecpmDouble = 0.0D;
                            try {
                                ecpmDouble = Double.parseDouble(mRewardVideoAd.getECPMLevel());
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
                    public void onAdSkip(float v) {
                        callRewardSkippedVideo();
                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    // rewardVerify() returns the SDK's verify flag. Amount and name come from the
                    // slot, falling back to 0.0 and "" when the slot is null.
                    @Override
                    public void onRewardVerify(final boolean b) {
                        // The item reads adSlot each time a getter is called instead of copying
                        // the values. getCustomData returns a new empty map on every call.
                        RewardItem rewardItem = new RewardItem() {
                            @Override
                            public float getAmount() {
                                if (adSlot != null) {
                                    return adSlot.getRewardAmount();
                                }
                                return 0.0f;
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
                                return new HashMap<>();
                            }

                            @Override
                            public boolean rewardVerify() {
                                return b;
                            }
                        };
                        callRewardVerify(rewardItem);
                    }
                });
                mRewardVideoAd.load();
            }
        });
    }

    @Override
    public void showAd(final Activity activity) {
        // The activity argument is not used; the ad's own show() runs on the UI thread, and only
        // if load has already created the ad.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd != null){
                    mRewardVideoAd.show();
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
                //视频是否有效
                if (mRewardVideoAd != null && mRewardVideoAd.isReady()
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
        // Clearing the field after super.onDestroy means later showAd and isReadyStatus calls find
        // no ad.
        mRewardVideoAd = null;
    }

    /**
     * Returns true only when the adapter's bidding type equals 1.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, loseReason, extra);
        // A win reports one below the winning price, floored at zero. For example, winPrice 5.0
        // sends "4.0", and winPrice 0.5 gives -0.5, which sends "0.0".
        double secondPrice = winPrice - 1;
        if (secondPrice < 0) {
            secondPrice = 0.0D;
        }
        if (win) {
            //上报竞胜结果
            mRewardVideoAd.biddingSuccess(secondPrice+"");
        } else {
            //上报竞败结果
            mRewardVideoAd.biddingFail("");
        }
    }
}
