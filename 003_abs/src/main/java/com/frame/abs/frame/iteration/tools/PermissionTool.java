/*
 * Checks and requests Android runtime permissions through the environment's application context
 * and current activity. requestPermission drops permissions already granted and asks only for the
 * rest. It uses REQUEST_CODE unless a code is given, so the activity's permission result carries
 * that code.
 */
package com.frame.abs.frame.iteration.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 动态权限：检查与申请。申请结果由壳的MainActivity转成REQUEST_PERMISSION_SUCCESS/FAIL消息送回业务层。
 */
public class PermissionTool extends ToolsObjectBase {
    public static final int REQUEST_CODE = 100;

    public boolean isPermission(String permission) {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        // Before API 23, permissions are granted at install time, so every check passes and
        // requestPermission never asks.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** 只申请尚未授予的权限 */
    public void requestPermission(String[] permissions) {
        requestPermission(permissions, REQUEST_CODE);
    }

    /** 用给定的请求码申请尚未授予的权限 */
    public void requestPermission(String[] permissions, int requestCode) {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        ArrayList<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermission(permission)) {
                lack.add(permission);
            }
        }
        if (!lack.isEmpty() && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(lack.toArray(new String[0]), requestCode);
        }
    }
}
