// Stand-in for the GroMore mediation SDK (internals): where a custom adapter's call* reports go.
package com.bytedance.msdk.api.v2.ad.custom.base;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import java.util.List;

/**
 * (stand-in link) where a custom adapter's call* reports go: the mediation stand-in forwards them to the
 * app's listeners.
 */
public interface GMCustomEvents {
    /** price is the bid price, or -1 when the adapter reported no price. */
    default void onLoadSuccess(double price) {
    }

    default void onLoadSuccess(List<? extends GMCustomNativeAd> ads) {
    }

    default void onLoadFail(GMCustomAdError error) {
    }

    default void onShow() {
    }

    default void onOpened() {
    }

    default void onClick() {
    }

    default void onSkip() {
    }

    default void onClose() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError() {
    }

    default void onRewardVerify(RewardItem item) {
    }
}
