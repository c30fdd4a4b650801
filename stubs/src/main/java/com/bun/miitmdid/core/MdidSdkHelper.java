// Stand-in for the MSA OAID SDK (com.bun.miitmdid): plays the device's identifier service. A supported
// device answers later, on the main thread, with an OAID derived from its ANDROID_ID; runs and tests can
// make the device unsupported or its service silent (never answering).
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    /** Result codes of the real SDK: device not supported, and result delivered later through the listener. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    public static boolean supported = true;
    public static boolean answers = true;

    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        if (!supported) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId + ":" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
        if (answers) {
            new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, () -> oaid));
        }
        return INIT_INFO_RESULT_DELAY;
    }
}
