// Stand-in for the Kuaishou ad SDK: a loaded feed ad with a placeholder view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import stub.ads.AdPlaceholder;

public class KsFeedAd extends KsAdBase {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;

    /** 1 video, 2 single image, 3 group image: the placeholder is an image. */
    public int getMaterialType() {
        return 2;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return AdPlaceholder.view(context, "快手信息流", () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }
}
