/*
 * Static helpers around the app and process: string emptiness, app label, manifest version name, a
 * stored OAID, and exiting the app.
 */
package com.frame.appTest.frame.iteration.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.frame.appTest.frame.base.ToolsObjectBase;

/**
 * 系统工具
 */
public class SystemTool extends ToolsObjectBase {
    /**
     * Empty until setOaid is called; LoadJar reads it when building AppParam, so a later setOaid
     * is not passed to the business layer.
     */
    private static String oaid = "";

    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty, so whitespace is not empty.
        return str == null || str.length() == 0;
    }

    public static String getAppName() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 清单里的版本名
     */
    public static String getXMLApkVersion() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without a version name, or any lookup error, gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * 关闭所有页面并结束进程
     */
    public static void exit() {
        // Without an Activity only the process is killed; with one, finishAffinity closes this
        // Activity and those below it in the same task first.
        Activity activity = EnvironmentTool.getInstance().getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
