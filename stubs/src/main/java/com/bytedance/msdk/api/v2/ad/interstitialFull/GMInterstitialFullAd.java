// Stand-in for the GroMore mediation SDK: an interstitial loaded through its unit's waterfall.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.core.PlaceholderInterstitial;
import com.bytedance.msdk.core.Waterfall;

/**
 * An interstitial of an ad unit, loaded through the unit's waterfall (custom interstitial adapters, else the
 * stand-in's placeholder).
 */
public class GMInterstitialFullAd {
    private final Activity activity;
    private final String codeId;
    private GMInterstitialFullAdListener listener;
    private Waterfall<GMCustomInterstitialAdapter> waterfall;

    public GMInterstitialFullAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        GMAdSlotInterstitial slot = new GMAdSlotInterstitial.Builder()
                .setImageAdSize(adSlot.getWidth(), adSlot.getHeight()).build();
        waterfall = new Waterfall<GMCustomInterstitialAdapter>(codeId, "interstitial") {
            @Override
            protected GMCustomInterstitialAdapter placeholder() {
                return new PlaceholderInterstitial();
            }

            @Override
            protected void load(GMCustomInterstitialAdapter adapter, GMCustomServiceConfig config) {
                adapter.load(activity, slot, config);
            }

            @Override
            protected void onLoaded() {
                // Both callbacks fire at once here, while the SDK calls the cached one only after
                // the ad's video has downloaded.
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }

            @Override
            protected void onFailed(AdError error) {
                callback.onInterstitialFullLoadFail(error);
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
                listener.onInterstitialFullShow();
            }
        }

        @Override
        public void onOpened() {
            if (listener != null) {
                listener.onAdOpened();
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onInterstitialFullClick();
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
                listener.onInterstitialFullClosed();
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

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    private boolean isReady() {
        return waterfall != null && waterfall.winner() != null
                && waterfall.winner().isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void showAd(Activity activity) {
        if (isReady()) {
            waterfall.winner().showAd(activity);
        } else if (listener != null) {
            listener.onInterstitialFullShowFail(new AdError(-2, "ad not ready"));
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
