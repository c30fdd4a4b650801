/*
 * Loads KsAdSDK feed ads for the mediation framework's custom native adapter and hands them back
 * wrapped in KsNativeExpressAd. load runs on a ThreadUtils pool thread. First getAdSize turns the
 * slot width into an ADSize, and its positive parts size a KsScene that requests one ad. Every
 * returned KsFeedAd is then wrapped with the slot, given a price when bidding, and passed in one
 * list to callLoadSuccess. No state is kept between calls.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.ks;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.duoyou.task.sdk.xutils.common.util.DensityUtil;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.nativ.ADSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义模板广告自适应
 */
public class KsCustomerNative extends GMCustomNativeAdapter {

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // A non-numeric slot id throws NumberFormatException inside the pool task before
                // any load callback.
                long adNum = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                KsScene.Builder builder = new KsScene.Builder(adNum);
                // Positive sizes from getAdSize are in dp and are converted to pixels here; the
                // negative full-width and auto-height markers are not passed on.
                ADSize adSize = getAdSize(adSlot);
                if (adSize.getHeight() > 0) {
                    builder.height(DensityUtil.dip2px(adSize.getHeight()));
                }
                if (adSize.getWidth() > 0) {
                    builder.width(DensityUtil.dip2px(adSize.getWidth()));
                }
                builder.adNum(1);
                KsScene scene = builder.build();
                KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        callLoadFail(new GMCustomAdError(errorCode, msg));
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> list) {
                        // Each ad is wrapped together with the slot. An empty result list reaches
                        // callLoadSuccess as an empty list.
                        List resultList = new ArrayList<>();
                        for (KsFeedAd ad : list) {
                            KsNativeExpressAd ksNativeExpressAd = new KsNativeExpressAd(ad, adSlot);
                            // In bidding mode each wrapper carries its own ECPM, with negatives
                            // clamped, so -1 becomes 0.
                            if (isBidding()) {
                                double price = ad.getECPM();
                                if (price < 0) {
                                    price = 0;
                                }
                                ksNativeExpressAd.setBiddingPrice(price);
                            }
                            resultList.add(ksNativeExpressAd);
                        }

                        callLoadSuccess(resultList);
                    }
                });
            }
        });
    }

    /**
     * Height is always -2, so load never sets a scene height. A positive slot width such as 300
     * gives ADSize(300, -2) and sets the width. A width of 0 or less gives ADSize(-1, -2), and no
     * width is set either.
     */
    private ADSize getAdSize(GMAdSlotNative adSlot) {

        ADSize adSize;

        // -1: full width, -2: auto height
        if (adSlot.getWidth() > 0) {
            adSize = new ADSize(adSlot.getWidth(), -2);
        } else {
            adSize = new ADSize(-1, -2);
        }

        return adSize;
    }

    /**
     * Bidding mode means getBiddingType() returns 1, and only then are per-ad prices attached.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }
}
