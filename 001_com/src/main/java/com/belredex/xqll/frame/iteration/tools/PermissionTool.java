/*
 * Checks and requests runtime permissions through the shared EnvironmentTool, using the
 * application context for checks and the current activity for requests.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 运行时权限：查询和向当前Activity申请
 */
public class PermissionTool extends ToolsObjectBase {
    public static final int REQUEST_CODE = 102;

    /**
     * Without an application context set in EnvironmentTool, every permission reads as not
     * granted.
     */
    public boolean isPermission(String permission) {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String[] permissions) {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        // requestPermissions exists only from API 23, so below that nothing is asked. The answer
        // arrives in the activity's onRequestPermissionsResult tagged with REQUEST_CODE.
        if (activity != null && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }
}
