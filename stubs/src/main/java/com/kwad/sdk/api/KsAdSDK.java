// Stand-in for the Kuaishou ad SDK: its entry (start, load manager).
package com.kwad.sdk.api;

import android.content.Context;
import stub.ads.AdPlaceholder;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        boolean ok = config.appId != null && !config.appId.isEmpty();
        // Without a callback this stub does nothing; the real SDK still starts.
        if (config.initCallback != null) {
            AdPlaceholder.main(() -> {
                if (ok) {
                    config.initCallback.onSuccess();
                } else {
                    config.initCallback.onFail(-1, "appId is empty");
                }
            });
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
