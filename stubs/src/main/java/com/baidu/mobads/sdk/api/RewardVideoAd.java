// Stand-in for the Baidu ad SDK: a reward video shown as a full-screen placeholder.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import stub.ads.AdPlaceholder;

/**
 * A reward video: load answers on the main thread; show opens a full-screen placeholder: shown, then after
 * the play time play completion and reward verified; closed (early: skipped).
 */
public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * Ignored here; the real SDK passes the user id on for server-side reward verification.
     */
    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setBidFloor(int bidFloor) {
    }

    public void setShowDialogOnSkip(boolean show) {
    }

    public void setUseRewardCountdown(boolean use) {
    }

    public void load() {
        AdPlaceholder.main(() -> {
            if (StandInFill.fills(adPlaceId)) {
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            } else {
                listener.onAdFailed(StandInFill.NO_FILL_MSG);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The stand-in sets no price. */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            return;
        }
        ready = false;
        AdPlaceholder.fullScreen((Activity) context, "百度激励视频", new AdPlaceholder.FullScreenListener() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onComplete() {
                listener.playCompletion();
                // Reward is always verified here, with no server check such as the real SDK can
                // make.
                listener.onRewardVerify(true);
            }

            @Override
            public void onClose(boolean completed) {
                if (!completed) {
                    // Skip always reports a play scale of 0 here, however long the placeholder
                    // ran, whereas the real SDK passes the fraction of the video played.
                    listener.onAdSkip(0f);
                }
                listener.onAdClose(completed ? 1f : 0f);
            }
        });
    }
}
