// Stand-in for the GroMore mediation SDK: load result of native ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import androidx.annotation.NonNull;
import com.bytedance.msdk.api.AdError;
import java.util.List;

public interface GMNativeAdLoadCallback {
    void onAdLoaded(@NonNull List<GMNativeAd> ads);

    void onAdLoadedFail(@NonNull AdError adError);
}
