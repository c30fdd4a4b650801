// Stand-in for the GroMore mediation SDK: a reward video loaded through its unit's waterfall.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.core.PlaceholderReward;
import com.bytedance.msdk.core.Waterfall;

/**
 * A reward video of an ad unit, loaded through the unit's waterfall (custom reward adapters, else the
 * stand-in's placeholder).
 */
public class GMRewardAd {
    private final Activity activity;
    private final String codeId;
    private GMRewardedAdListener listener;
    private Waterfall<GMCustomRewardAdapter> waterfall;

    public GMRewardAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        waterfall = new Waterfall<GMCustomRewardAdapter>(codeId, "reward") {
            @Override
            protected GMCustomRewardAdapter placeholder() {
                return new PlaceholderReward();
            }

            @Override
            protected void load(GMCustomRewardAdapter adapter, GMCustomServiceConfig config) {
                adapter.load(activity, adSlot, config);
            }

            @Override
            protected void onLoaded() {
                // Both callbacks fire at once here, while the SDK calls the cached one only after
                // the video has downloaded.
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }

            @Override
            protected void onFailed(AdError error) {
                callback.onRewardVideoLoadFail(error);
            }

            @Override
            protected GMCustomEvents listener() {
                return events;
            }
        };
        waterfall.start();
    }

    private final GMCustomEvents events = new GMCustomEvents() {
        @Override
        public void onShow() {
            if (listener != null) {
                listener.onRewardedAdShow();
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onRewardClick();
            }
        }

        @Override
        public void onSkip() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onClose() {
            if (listener != null) {
                listener.onRewardedAdClosed();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            if (listener != null) {
                listener.onVideoError();
            }
        }

        @Override
        public void onRewardVerify(RewardItem item) {
            if (listener != null) {
                listener.onRewardVerify(item);
            }
        }
    };

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    private boolean isReady() {
        return waterfall != null && waterfall.winner() != null
                && waterfall.winner().isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void showRewardAd(Activity activity) {
        if (isReady()) {
            waterfall.winner().showAd(activity);
        } else if (listener != null) {
            listener.onRewardedAdShowFail(new AdError(-2, "ad not ready"));
        }
    }

    public GMAdEcpmInfo getShowEcpm() {
        return waterfall == null ? null : waterfall.ecpm();
    }

    public void destroy() {
        if (waterfall != null && waterfall.winner() != null) {
            waterfall.winner().onDestroy();
        }
        waterfall = null;
    }
}
