// Stand-in for the GroMore mediation SDK (internals): its own native (express/draw) fill, a placeholder.
package com.bytedance.msdk.core;

import android.content.Context;
import android.view.View;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import java.util.ArrayList;
import java.util.List;
import stub.ads.AdPlaceholder;

/**
 * (stand-in internals) its own native (express/draw) fill: placeholder views that render at the slot size,
 * report shown when attached and clicked when clicked.
 */
public class PlaceholderNative extends GMCustomNativeAdapter {
    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {
        List<GMCustomNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
            ads.add(new Ad(context, adSlot));
        }
        AdPlaceholder.main(() -> callLoadSuccess(ads));
    }

    static class Ad extends GMCustomNativeAd {
        private final Context context;
        private final GMAdSlotNative slot;
        private View view;

        Ad(Context context, GMAdSlotNative slot) {
            this.context = context;
            this.slot = slot;
        }

        @Override
        public void render() {
            view = AdPlaceholder.view(context, "信息流", this::callNativeAdShow, this::callNativeAdClick);
            AdPlaceholder.main(() -> callNativeRenderSuccess(slot.getWidth(), slot.getHeight()));
        }

        @Override
        public View getExpressView() {
            return view;
        }

        @Override
        public boolean hasDislike() {
            return true;
        }
    }
}
