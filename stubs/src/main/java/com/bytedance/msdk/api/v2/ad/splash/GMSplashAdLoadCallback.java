// Stand-in for the GroMore mediation SDK: load result of a splash ad.
package com.bytedance.msdk.api.v2.ad.splash;

import androidx.annotation.NonNull;
import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onAdLoadTimeout();

    void onSplashAdLoadFail(@NonNull AdError adError);

    void onSplashAdLoadSuccess();
}
