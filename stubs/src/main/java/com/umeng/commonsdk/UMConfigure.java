// Stand-in for the Umeng analytics SDK (not served by a public registry): the members the app calls.
// It keeps what it is given and hands out a device id; it reports nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static String channel;
    public static boolean initialized;

    public static void preInit(Context context, String key, String channelId) {
        appKey = key;
        channel = channelId;
    }

    public static void init(Context context, String key, String channelId, int deviceType, String pushSecret) {
        preInit(context, key, channelId);
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * The device's Android id stands in for the OAID (a name-based id where the device has none); the
     * listener is called on the caller's thread.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = UUID.nameUUIDFromBytes((Build.FINGERPRINT + context.getPackageName()).getBytes()).toString();
        }
        listener.onGetOaid(id);
    }
}
