/*
 * Starts the system uninstall screen for a package by sending an ACTION_DELETE intent with a
 * "package:" URI from the given activity.
 */
package com.belredex.xqll.frame.iteration.tools.softInfoTool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 卸载应用：打开系统卸载界面
 */
public class UninstallSoftTool extends ToolsObjectBase {

    public boolean uninstall(Activity activity, String packageName) {
        // Returns false without starting anything when the activity or package name is missing.
        // True means only that the screen was started.
        if (activity == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
        return true;
    }
}
