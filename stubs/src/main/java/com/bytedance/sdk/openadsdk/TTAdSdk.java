// Stand-in for the CSJ ad SDK: its entry (start, manager); ads are the stand-in's placeholders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import stub.ads.AdPlaceholder;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager manager = new TTAdManager();

    /** Reports success on the main thread; an empty app id fails. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        boolean ok = config.getAppId() != null && !config.getAppId().isEmpty();
        AdPlaceholder.main(() -> {
            if (ok) {
                callback.success();
            } else {
                callback.fail(-1, "appId is empty");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
