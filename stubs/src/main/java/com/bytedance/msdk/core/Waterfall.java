// Stand-in for the GroMore mediation SDK (internals): loads one ad unit through its waterfall.
package com.bytedance.msdk.core;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import java.util.List;
import stub.ads.AdPlaceholder;

/**
 * (stand-in internals) loads one ad unit: each waterfall entry's custom adapter in turn until one reports
 * callLoadSuccess (or the own placeholder when the unit names none), then forwards the winner's call* reports
 * to the app's listener on the main thread.
 */
public abstract class Waterfall<A extends GMCustomBaseAdapter> {
    public static final int ADAPTER_MISSING = -3;
    private final List<StandInMediation.Entry> entries;
    private int index = -1;
    private boolean settled;
    protected A winner;
    private String winnerAdn;
    private double winnerPrice = -1;

    protected Waterfall(String codeId, String type) {
        entries = StandInMediation.waterfall(codeId, type);
    }

    /** The stand-in's own fill, used when the unit names no custom network. */
    protected abstract A placeholder();

    protected abstract void load(A adapter, GMCustomServiceConfig config);

    protected void onLoaded() {
    }

    protected void onLoaded(List<? extends GMCustomNativeAd> ads) {
    }

    protected abstract void onFailed(AdError error);

    /** Where the winner's show, click, close, ... reports go. */
    protected abstract GMCustomEvents listener();

    public void start() {
        next(new GMCustomAdError(-1, "no ad"));
    }

    /**
     * Entries are tried strictly one at a time, in config order, and the bidding type is only
     * handed to the adapter, while the real SDK requests its waterfall layers in parallel and runs
     * bidding.
     */
    @SuppressWarnings("unchecked")
    private void next(GMCustomAdError last) {
        index++;
        A adapter;
        String adn;
        GMCustomServiceConfig config;
        if (entries.isEmpty() && index == 0) {
            adapter = placeholder();
            adn = StandInMediation.OWN;
            config = new GMCustomServiceConfig("", 0);
        } else if (index >= entries.size()) {
            settled = true;
            onFailed(new AdError(last.getCode(), last.getMessage()));
            return;
        } else {
            StandInMediation.Entry entry = entries.get(index);
            try {
                adapter = (A) StandInMediation.create(entry.className);
            } catch (IllegalStateException e) {
                next(new GMCustomAdError(ADAPTER_MISSING, "custom adapter " + entry.className + " missing"));
                return;
            }
            adn = entry.adn;
            config = new GMCustomServiceConfig(entry.slotId, entry.biddingType);
        }
        adapter.bindMediation(config, new Forward(adapter, adn, index));
        StandInMediation.whenReady(adn, () -> load(adapter, config));
    }

    public A winner() {
        return winner;
    }

    public GMAdEcpmInfo ecpm() {
        if (winner == null) {
            return null;
        }
        return new GMAdEcpmInfo(winnerAdn, winnerPrice < 0 ? "0" : String.valueOf(winnerPrice));
    }

    private class Forward implements GMCustomEvents {
        private final A adapter;
        private final String adn;
        private final int at;

        Forward(A adapter, String adn, int at) {
            this.adapter = adapter;
            this.adn = adn;
            this.at = at;
        }

        private boolean win(double price) {
            if (settled || at != index) {
                return false;
            }
            settled = true;
            winner = adapter;
            winnerAdn = adn;
            winnerPrice = price;
            return true;
        }

        @Override
        public void onLoadSuccess(double price) {
            AdPlaceholder.main(() -> {
                if (win(price)) {
                    onLoaded();
                }
            });
        }

        @Override
        public void onLoadSuccess(List<? extends GMCustomNativeAd> ads) {
            AdPlaceholder.main(() -> {
                if (win(-1)) {
                    onLoaded(ads);
                }
            });
        }

        @Override
        public void onLoadFail(GMCustomAdError error) {
            AdPlaceholder.main(() -> {
                if (!settled && at == index) {
                    next(error);
                }
            });
        }

        @Override
        public void onShow() {
            AdPlaceholder.main(() -> listener().onShow());
        }

        @Override
        public void onOpened() {
            AdPlaceholder.main(() -> listener().onOpened());
        }

        @Override
        public void onClick() {
            AdPlaceholder.main(() -> listener().onClick());
        }

        @Override
        public void onSkip() {
            AdPlaceholder.main(() -> listener().onSkip());
        }

        @Override
        public void onClose() {
            AdPlaceholder.main(() -> listener().onClose());
        }

        @Override
        public void onVideoComplete() {
            AdPlaceholder.main(() -> listener().onVideoComplete());
        }

        @Override
        public void onVideoError() {
            AdPlaceholder.main(() -> listener().onVideoError());
        }

        @Override
        public void onRewardVerify(RewardItem item) {
            AdPlaceholder.main(() -> listener().onRewardVerify(item));
        }
    }
}
