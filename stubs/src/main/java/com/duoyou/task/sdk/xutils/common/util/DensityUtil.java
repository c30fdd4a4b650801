// Stand-in for the duoyou try-game SDK: dp/px conversion at the screen density.
package com.duoyou.task.sdk.xutils.common.util;

import android.content.res.Resources;

public class DensityUtil {
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / density() + 0.5f);
    }
}
