// Stand-in for the GroMore mediation SDK: events of a showing splash ad.
package com.bytedance.msdk.api.v2.ad.splash;

import androidx.annotation.NonNull;
import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdShow();

    void onAdShowFail(@NonNull AdError adError);

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}
