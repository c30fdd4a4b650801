// Stand-in for the GroMore mediation SDK: loads native (express/draw) ads through their unit's waterfall.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.core.PlaceholderNative;
import com.bytedance.msdk.core.StandInMediation;
import com.bytedance.msdk.core.Waterfall;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads native (express/draw) ads of an ad unit through the unit's waterfall (custom native adapters, else
 * the stand-in's placeholder).
 */
public class GMUnifiedNativeAd {
    private final Context context;
    private final String codeId;
    private Waterfall<GMCustomNativeAdapter> waterfall;

    public GMUnifiedNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        waterfall = new Waterfall<GMCustomNativeAdapter>(codeId, "native") {
            private String adn = StandInMediation.OWN;

            @Override
            protected GMCustomNativeAdapter placeholder() {
                return new PlaceholderNative();
            }

            @Override
            protected void load(GMCustomNativeAdapter adapter, GMCustomServiceConfig config) {
                adapter.load(context, adSlot, config);
            }

            @Override
            protected void onLoaded(List<? extends GMCustomNativeAd> ads) {
                GMAdEcpmInfo info = ecpm();
                List<GMNativeAd> result = new ArrayList<>();
                for (GMCustomNativeAd ad : ads) {
                    result.add(new GMNativeAd(ad, info == null ? adn : info.getAdNetworkPlatformName()));
                }
                if (result.isEmpty()) {
                    callback.onAdLoadedFail(new AdError(-1, "no ad"));
                } else {
                    callback.onAdLoaded(result);
                }
            }

            @Override
            protected void onFailed(AdError error) {
                callback.onAdLoadedFail(error);
            }

            @Override
            protected GMCustomEvents listener() {
                return new GMCustomEvents() {
                };
            }
        };
        waterfall.start();
    }

    public void destroy() {
        if (waterfall != null && waterfall.winner() != null) {
            waterfall.winner().onDestroy();
        }
        waterfall = null;
    }
}
