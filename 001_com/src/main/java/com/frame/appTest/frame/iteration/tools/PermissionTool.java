/*
 * Asks at run time for the permissions from a list that the current Activity does not hold yet.
 */
package com.frame.appTest.frame.iteration.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.frame.appTest.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 动态权限申请：只申请尚未授予的权限，结果回到MainActivity.onRequestPermissionsResult
 */
public class PermissionTool extends ToolsObjectBase {
    public static final int REQUEST_CODE = 100;

    /**
     * Uses the Activity stored in EnvironmentTool, so this must run after MainActivity has set it.
     */
    public void requestPermission(String[] permissions) {
        Activity activity = EnvironmentTool.getInstance().getActivity();
        ArrayList<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        // When everything is already granted, nothing is requested and no result callback follows.
        if (!lack.isEmpty()) {
            // MainActivity checks the request code only against the album code, so requests made
            // here are reported with the general permission messages.
            activity.requestPermissions(lack.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
