// Stand-in for the GroMore mediation SDK (internals): its own splash fill, a placeholder.
package com.bytedance.msdk.core;

import android.content.Context;
import android.view.ViewGroup;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import stub.ads.AdPlaceholder;

/**
 * (stand-in internals) its own splash fill: a placeholder in the container, shown once attached, that ends by
 * itself after the play time or is skipped by its close control.
 */
public class PlaceholderSplash extends GMCustomSplashAdapter {
    private boolean loaded;

    @Override
    public void load(Context context, GMAdSlotSplash adSlot, GMCustomServiceConfig serviceConfig) {
        loaded = true;
        AdPlaceholder.main(this::callLoadSuccess);
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return loaded ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(ViewGroup container) {
        loaded = false;
        container.addView(AdPlaceholder.splash(container.getContext(), "开屏", this::callSplashAdShow,
                        this::callSplashAdClicked, this::callSplashAdSkip, this::callSplashAdDismiss),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
