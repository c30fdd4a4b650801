/*
 * Static checks of the device environment, each returning a boolean from one source: build
 * properties for emulators, fixed su paths for root, a global setting for developer options and
 * the telephony SIM state. The instance holds no state.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.io.File;

/**
 * 设备环境检测：模拟器、root、开发者模式、SIM卡
 */
public class DeviceInfoGetTool extends ToolsObjectBase {

    /**
     * 是否模拟器：按系统构建信息判断
     */
    public static boolean isVirtual(Context context) {
        // Null build fields become empty strings so the startsWith and contains checks below
        // cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        // Matches common emulator markers: generic fingerprints, emulator model names and the
        // goldfish or ranchu virtual hardware names.
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }

    /**
     * 是否root：系统目录下有su
     */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否打开了开发者选项
     */
    public static boolean isOpenDeveloper(Context context) {
        // A missing setting defaults to 0 and reads as disabled.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * 是否插了可用的SIM卡
     */
    public static boolean isInstallSIM(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown states and a missing telephony
        // service give false.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
