// Stand-in for the GroMore mediation SDK: a banner, the stand-in's own placeholder view.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.core.StandInMediation;
import stub.ads.AdPlaceholder;

/**
 * A banner of an ad unit (no custom banner adapters here): the stand-in's placeholder view, shown when
 * attached, clicked when clicked.
 */
public class GMBannerAd {
    private final Activity activity;
    private final String codeId;
    private GMBannerAdListener listener;
    private View view;

    public GMBannerAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        view = AdPlaceholder.view(activity, "横幅", () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        AdPlaceholder.main(callback::onAdLoaded);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return view != null;
    }

    public View getBannerView() {
        return view;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return view == null ? null : new GMAdEcpmInfo(StandInMediation.OWN, "0");
    }

    public void destroy() {
        view = null;
    }
}
