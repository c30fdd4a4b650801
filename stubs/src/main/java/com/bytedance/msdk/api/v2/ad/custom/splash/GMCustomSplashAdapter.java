// Stand-in for the GroMore mediation SDK: base of a custom network's splash adapter.
package com.bytedance.msdk.api.v2.ad.custom.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public abstract class GMCustomSplashAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotSplash adSlot, GMCustomServiceConfig serviceConfig);

    public abstract void showAd(ViewGroup container);

    public final void callSplashAdShow() {
        events().onShow();
    }

    public final void callSplashAdClicked() {
        events().onClick();
    }

    public final void callSplashAdSkip() {
        events().onSkip();
    }

    public final void callSplashAdDismiss() {
        events().onClose();
    }
}
