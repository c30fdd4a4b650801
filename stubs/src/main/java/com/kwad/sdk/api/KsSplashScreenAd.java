// Stand-in for the Kuaishou ad SDK: a loaded splash ad whose view is a placeholder.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import stub.ads.AdPlaceholder;

/**
 * A loaded splash ad: its view shows once attached and ends after the play time or when skipped.
 */
public class KsSplashScreenAd extends KsAdBase {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private boolean enabled = true;

    public boolean isAdEnable() {
        return enabled;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        enabled = false;
        return AdPlaceholder.splash(context, "快手开屏", listener::onAdShowStart, listener::onAdClicked,
                listener::onSkippedAd, listener::onAdShowEnd);
    }
}
