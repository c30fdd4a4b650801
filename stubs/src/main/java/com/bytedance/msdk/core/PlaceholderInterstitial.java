// Stand-in for the GroMore mediation SDK (internals): its own interstitial fill, a placeholder.
package com.bytedance.msdk.core;

import android.app.Activity;
import android.content.Context;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import stub.ads.AdPlaceholder;

/**
 * (stand-in internals) its own interstitial fill: a full-screen placeholder, shown and opened, closed by its
 * close control.
 */
public class PlaceholderInterstitial extends GMCustomInterstitialAdapter {
    private boolean loaded;

    /**
     * Load always succeeds here and ignores the slot and config, while the real SDK's own fill
     * requests an ad from its network and can fail.
     */
    @Override
    public void load(Context context, GMAdSlotInterstitial adSlot, GMCustomServiceConfig serviceConfig) {
        loaded = true;
        AdPlaceholder.main(this::callLoadSuccess);
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return loaded ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity) {
        loaded = false;
        AdPlaceholder.fullScreen(activity, "插屏", new AdPlaceholder.FullScreenListener() {
            @Override
            public void onShow() {
                callInterstitialShow();
                callInterstitialAdOpened();
            }

            @Override
            public void onClick() {
                callInterstitialAdClick();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose(boolean completed) {
                callInterstitialClosed();
            }
        });
    }
}
