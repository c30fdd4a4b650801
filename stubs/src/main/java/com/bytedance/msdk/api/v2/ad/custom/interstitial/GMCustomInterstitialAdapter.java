// Stand-in for the GroMore mediation SDK: base of a custom network's interstitial adapter.
package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.app.Activity;
import android.content.Context;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public abstract class GMCustomInterstitialAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotInterstitial adSlot, GMCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public final void callInterstitialShow() {
        events().onShow();
    }

    public final void callInterstitialAdOpened() {
        events().onOpened();
    }

    public final void callInterstitialAdClick() {
        events().onClick();
    }

    public final void callInterstitialClosed() {
        events().onClose();
    }
}
