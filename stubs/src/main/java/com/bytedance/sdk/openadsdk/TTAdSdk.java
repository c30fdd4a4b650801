// Stand-in for the CSJ (Pangle) ad SDK entry: the members the app calls; ads are not rebuilt.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
