// Stand-in for the Kuaishou ad SDK (internals): price and auction reports common to its ads.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public abstract class KsAdBase {
    /** The stand-in sets no price: 0. */
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(long ecpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
    }
}
