// Stand-in for the GroMore mediation SDK: its entry (start, config state).
package com.bytedance.msdk.api.v2;

import android.content.Context;
import com.bytedance.msdk.core.StandInMediation;

/**
 * Its entry. init reads the custom-network config (the asset gromore_custom_adn.json, standing in for the
 * platform config) and starts each custom network through its GMCustomAdapterConfiguration; startUp marks the
 * config loaded.
 */
public class GMMediationAdSdk {
    public static void init(Context context, GMAdConfig config) {
        StandInMediation.init(context, config);
    }

    public static void startUp() {
        StandInMediation.startUp();
    }

    public static boolean configLoadSuccess() {
        return StandInMediation.isConfigLoaded();
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        StandInMediation.registerConfigCallback(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        StandInMediation.unregisterConfigCallback(callback);
    }
}
