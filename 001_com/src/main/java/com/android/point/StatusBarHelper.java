/*
 * Lazily created singleton that reads the status bar height from the platform dimension resource.
 * It also carries three system property key names as mutable public fields.
 */
package com.android.point;

import android.content.Context;

/**
 * 状态栏：高度，以及判断 MIUI 用的 build.prop 键。
 */
public class StatusBarHelper {
    private static StatusBarHelper instance;

    public String firstRomPropertyKey = "ro.miui.ui.version.code";
    public String secondRomPropertyKey = "ro.miui.ui.version.name";
    public String thirdRomPropertyKey = "ro.miui.internal.storage";

    public static synchronized StatusBarHelper getInstance() {
        if (instance == null) {
            instance = new StatusBarHelper();
        }
        return instance;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height then falls back to 0
        // pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
