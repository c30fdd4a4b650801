/*
 * Singleton that checks permissions and turns permission results into callbacks. A phone-state
 * result leads to an IMEI read, which is cached and passed to onImei. A storage result goes
 * straight to onResult. Both go to the single callback field, which the current page must set
 * before the result arrives.
 */
package com.android.point;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * 权限检查与申请结果：电话状态权限得出 IMEI（onImei），存储权限得出能否下载（onResult）。
 * 结果交给当前的 callback（一次只有一个页面在等）。
 */
public class PermissionChecker {
    private static PermissionChecker instance;

    /**
     * Setting this replaces the previous page's callback; results that arrive while it is null are
     * dropped.
     */
    public Callback callback;

    /**
     * 各步骤的回调，默认什么都不做；取到 OAID 时先记下，再交给 onDeviceInfo。
     */
    public static class Callback implements com.android.point.Callback {
        /**
         * Gets the OAID, or an empty string, after any non-empty value has been cached.
         */
        public void onDeviceInfo(String deviceInfo) {
        }

        public void onImei(String imei) {
        }

        public void onResult(boolean granted) {
        }

        @Override
        public void onOaidLoaded(String oaid) {
            // Only a non-empty OAID is cached, so a failed lookup does not overwrite an earlier
            // value; onDeviceInfo runs either way.
            if (StringUtil.isNotEmpty(oaid)) {
                SdkConfig2.getInstance().setOaid(oaid);
            }
            onDeviceInfo(oaid);
        }
    }

    /**
     * Lazily created; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    /**
     * 清单里是否声明了该权限。
     */
    public boolean isGranted(Context context, String permission) {
        // Reads the permissions requested in this app's manifest; a null list or a lookup failure
        // gives false.
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 运行时是否已授予。
     */
    public boolean isRuntimeGranted(Context context, String permission) {
        // A null context gives false instead of throwing.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 有页面可用且清单声明了该权限（才值得去申请）。
     */
    public boolean hasPermission(Context context, String permission) {
        // Depends only on the manifest check; the runtime state comes from isRuntimeGranted.
        return context != null && isGranted(context, permission);
    }

    public boolean shouldShowRationale(Activity activity, String permission) {
        // A null activity gives false instead of throwing.
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 读 IMEI（granted 为 false 时不读），记下后交给 onImei；读不到时为空串。
     */
    public void loadImei(Context context, boolean granted) {
        String imei = "";
        if (granted && context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getPhoneCount exists from API 23; older releases are treated as having a single
                // slot.
                int count = Build.VERSION.SDK_INT >= 23 ? tm.getPhoneCount() : 1;
                imei = DeviceIdHelper.readDeviceIds(context, tm, count);
            } catch (Throwable e) {
                Logger.log(e);
            }
        }
        // Only a non-empty value is stored in memory and in preferences, so a failed read keeps
        // the IMEI cached earlier.
        if (StringUtil.isNotEmpty(imei)) {
            SdkConfig2.getInstance().imei = imei;
            PrefsHelper.getInstance().putString("imei", imei);
        }
        // A null from readDeviceIds is mapped to an empty string before the callback.
        handleImei(imei == null ? "" : imei);
    }

    public void handleImei(String imei) {
        if (callback != null) {
            callback.onImei(imei);
        }
    }

    public void requestStorage(boolean granted) {
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    public void onPhoneStatePermissionResult(Context context, boolean granted) {
        // The grant flag decides whether the IMEI is read at all; onImei is called in either case.
        loadImei(context, granted);
    }

    public void onStoragePermissionResult(boolean granted) {
        requestStorage(granted);
    }
}
