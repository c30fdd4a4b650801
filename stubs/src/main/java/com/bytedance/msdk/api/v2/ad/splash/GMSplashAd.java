// Stand-in for the GroMore mediation SDK: a splash ad loaded through its unit's waterfall.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.core.PlaceholderSplash;
import com.bytedance.msdk.core.Waterfall;
import stub.ads.AdPlaceholder;

/**
 * A splash ad of an ad unit, loaded through the unit's waterfall (custom splash adapters, else the stand-in's
 * placeholder) and shown in the app's container.
 */
public class GMSplashAd {
    private final Activity activity;
    private final String codeId;
    private GMSplashAdListener listener;
    private Waterfall<GMCustomSplashAdapter> waterfall;

    public GMSplashAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        final boolean[] answered = {false};
        waterfall = new Waterfall<GMCustomSplashAdapter>(codeId, "splash") {
            @Override
            protected GMCustomSplashAdapter placeholder() {
                return new PlaceholderSplash();
            }

            @Override
            protected void load(GMCustomSplashAdapter adapter, GMCustomServiceConfig config) {
                adapter.load(activity, adSlot, config);
            }

            @Override
            protected void onLoaded() {
                if (!answered[0]) {
                    answered[0] = true;
                    callback.onSplashAdLoadSuccess();
                }
            }

            @Override
            protected void onFailed(AdError error) {
                if (!answered[0]) {
                    answered[0] = true;
                    callback.onSplashAdLoadFail(error);
                }
            }

            @Override
            protected GMCustomEvents listener() {
                return events;
            }
        };
        waterfall.start();
        AdPlaceholder.later(adSlot.getTimeOut(), () -> {
            if (!answered[0]) {
                answered[0] = true;
                callback.onAdLoadTimeout();
            }
        });
    }

    private final GMCustomEvents events = new GMCustomEvents() {
        @Override
        public void onShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onSkip() {
            if (listener != null) {
                listener.onAdSkip();
            }
        }

        @Override
        public void onClose() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }
    };

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return waterfall != null && waterfall.winner() != null
                && waterfall.winner().isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void showAd(ViewGroup container) {
        if (isReady()) {
            waterfall.winner().showAd(container);
        } else if (listener != null) {
            listener.onAdShowFail(new AdError(-2, "ad not ready"));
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
