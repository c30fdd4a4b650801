// Stand-in for the GroMore mediation SDK: base of a custom network's native (express) adapter.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import java.util.List;

/**
 * Base of a custom network's native (express) adapter; it reports the loaded ads as GMCustomNativeAd objects.
 */
public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig);

    public final void callLoadSuccess(List<? extends GMCustomNativeAd> ads) {
        events().onLoadSuccess(ads);
    }
}
