/*
 * Static logging helpers under one tag. The log variants read SdkConfig2's debug flag on each
 * call, so changing the flag takes effect at once.
 */
package com.android.point;

import android.util.Log;

/**
 * SDK 日志：info 和 error 总是输出，log 只在 debug 时输出。
 */
public class Logger {
    public static final String TAG = "PointSdk";

    public static void info(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Throwable e) {
        Log.i(TAG, "", e);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        if (SdkConfig2.getInstance().debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(Throwable e) {
        if (SdkConfig2.getInstance().debug) {
            Log.d(TAG, "", e);
        }
    }
}
