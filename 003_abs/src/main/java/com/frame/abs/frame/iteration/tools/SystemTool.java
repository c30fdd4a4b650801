/*
 * Static helpers over Android system services, each reaching the platform through
 * EnvironmentTool's application context or current activity. Two process-wide values, the OAID and
 * the ad log switch, are set and read by other code. getImei tries three identifier sources in a
 * fixed order. The time helpers convert between formatted text and second or millisecond
 * timestamps.
 */
package com.frame.abs.frame.iteration.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统工具：字符串判空、时间格式化、设备标识、剪贴板、浏览器和退出
 */
public class SystemTool extends ToolsObjectBase {
    /**
     * Set from outside through setOaid. It stays empty until then, which makes getImei fall
     * through to ANDROID_ID.
     */
    private static String oaid = "";
    /** 广告SDK是否打开调试日志 */
    private static boolean isOpenLog = false;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** 毫秒时间戳按格式输出 */
    public static String unitTimeToString(long timeMillis, String format) {
        // SimpleDateFormat uses the device's default time zone and locale, so the same timestamp
        // can print differently across devices. A new formatter is created on each call, so none
        // is shared between threads.
        return new SimpleDateFormat(format).format(new Date(timeMillis));
    }

    /** 秒时间戳按格式输出 */
    public static String timeSecendToString(long timeSecend, String format) {
        // Seconds are scaled to milliseconds, so 90 seconds becomes 90000 ms.
        return unitTimeToString(timeSecend * 1000L, format);
    }

    /** 按格式解析时间，返回秒；解析失败返回0 */
    public static long stringToTimeSecend(String time, String format) {
        try {
            // Integer division drops the milliseconds, so 90500 ms gives 90. Text that does not
            // match the pattern gives 0.
            return new SimpleDateFormat(format).parse(time).getTime() / 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppName() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void setOaid(String id) {
        oaid = id == null ? "" : id;
    }

    public static String getOaid() {
        return oaid;
    }

    public static boolean isIsOpenLog() {
        return isOpenLog;
    }

    public static void setIsOpenLog(boolean open) {
        isOpenLog = open;
    }

    @SuppressLint("HardwareIds")
    public static String getAndoridID() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 取卡槽的IMEI；没有权限或取不到时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context, int slotId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Throwable is caught, so a missing permission, a method absent on older platforms or
            // any other error yields an empty string.
            String imei = tm.getImei(slotId);
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /** 真实IMEI，取不到时为空串 */
    public static String getRealImei() {
        return getIMEI(EnvironmentTool.getInstance().getApplicationContext(), 0);
    }

    /** 设备标识：IMEI，取不到时用OAID，再取不到用ANDROID_ID */
    public static String getImei() {
        // With no IMEI but an OAID set, the OAID is returned. With neither, ANDROID_ID is
        // returned, and that may itself be empty.
        String id = getRealImei();
        if (isEmpty(id)) {
            id = getOaid();
        }
        if (isEmpty(id)) {
            id = getAndoridID();
        }
        return id;
    }

    public static boolean isOnline() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        return info != null && info.isConnected();
    }

    public static void copyToClip(String text) {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void openBrowser(String url) {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the browser start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** 打开开发者选项设置页 */
    public static void openDevelopment(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            activity.startActivity(intent);
        } catch (Exception e) {
            // If the developer settings screen cannot be opened, the general settings screen is
            // shown instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /** 关闭所有页面并结束进程 */
    public static void exit() {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        if (activity != null) {
            // Pages are finished first so they close before the process is killed. A null activity
            // skips straight to the kill.
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
