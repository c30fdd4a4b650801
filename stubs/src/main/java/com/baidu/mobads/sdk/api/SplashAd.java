// Stand-in for the Baidu ad SDK: a splash ad shown as a placeholder in the container.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import stub.ads.AdPlaceholder;

/**
 * A splash ad: load answers on the main thread; show puts a placeholder in the container, presented once
 * attached, dismissed after the play time or when skipped.
 */
public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
    }

    public void load() {
        AdPlaceholder.main(() -> {
            if (StandInFill.fills(adPlaceId)) {
                ready = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            } else {
                listener.onAdFailed(StandInFill.NO_FILL_MSG);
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

    public void show(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        container.addView(AdPlaceholder.splash(container.getContext(), "百度开屏", listener::onAdPresent,
                        listener::onAdClick, listener::onAdDismissed, listener::onAdDismissed),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadAndShow(ViewGroup container) {
        load();
        AdPlaceholder.main(() -> show(container));
    }

    public void destroy() {
        ready = false;
    }
}
