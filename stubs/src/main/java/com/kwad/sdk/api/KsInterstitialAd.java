// Stand-in for the Kuaishou ad SDK: a loaded interstitial shown as a full-screen placeholder.
package com.kwad.sdk.api;

import android.app.Activity;
import stub.ads.AdPlaceholder;

public class KsInterstitialAd extends KsAdBase {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored and no video plays; the real SDK plays a video ad under that
     * config.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.fullScreen(activity, "快手插屏", new AdPlaceholder.FullScreenListener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }

            @Override
            public void onClose(boolean completed) {
                if (listener != null) {
                    if (!completed) {
                        listener.onSkippedAd();
                    }
                    listener.onAdClosed();
                    listener.onPageDismiss();
                }
            }
        });
    }
}
