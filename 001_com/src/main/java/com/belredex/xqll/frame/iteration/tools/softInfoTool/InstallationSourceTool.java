/*
 * Looks up which package installed a given app through PackageManager, turning a null answer or
 * any exception, such as an unknown package, into an empty string.
 */
package com.belredex.xqll.frame.iteration.tools.softInfoTool;

import android.content.Context;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 应用的安装来源：安装它的应用的包名，没有记录时为空串
 */
public class InstallationSourceTool extends ToolsObjectBase {

    public String getInstallationPackageName(Context context, String packageName) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
