// Stand-in for the CSJ ad SDK: loads ads, answering on the main thread.
package com.bytedance.sdk.openadsdk;

import stub.ads.AdPlaceholder;

public class TTAdNative {
    public static final int NO_AD = 20001;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdPlaceholder.main(() -> {
            // Any non-empty code id fills here without a fetch; the real SDK fetches ads and can
            // fail.
            if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
