// Stand-in for the Baidu ad SDK: an express interstitial shown as a full-screen placeholder.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import stub.ads.AdPlaceholder;

/**
 * An express interstitial: load answers on the main thread; show opens a full-screen placeholder, exposed,
 * closed by its close control.
 */
public class ExpressInterstitialAd {
    public interface InterstitialAdDislikeListener {
        void interstitialAdDislikeClick();
    }

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADPrivacyClose();

        void onADPermissionShow();

        void onADPermissionClose();
    }

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no dislike event ever arrives, unlike the real SDK, which
     * reports the user's dislike.
     */
    public void setAdDislikeListener(InterstitialAdDislikeListener listener) {
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
    }

    public void load() {
        AdPlaceholder.main(() -> {
            // Fill depends only on the place id being a positive number, not on a server request
            // as in the real SDK.
            if (StandInFill.fills(adPlaceId)) {
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onNoAd(StandInFill.NO_FILL, StandInFill.NO_FILL_MSG);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdPlaceholder.fullScreen(activity, "百度插屏", new AdPlaceholder.FullScreenListener() {
            @Override
            public void onShow() {
                listener.onADExposed();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose(boolean completed) {
                listener.onAdClose();
            }
        });
    }
}
