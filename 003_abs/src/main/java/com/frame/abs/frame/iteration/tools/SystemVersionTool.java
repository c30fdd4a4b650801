/*
 * Stores the apk version in a static field, so every instance shares it. A null version is stored
 * as an empty string.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 版本信息：壳在交接时传入的apk版本号
 */
public class SystemVersionTool extends ToolsObjectBase {
    private static String apkVersion = "";

    public void setApkVersion(String version) {
        apkVersion = version == null ? "" : version;
    }

    public String getApkVersion() {
        return apkVersion;
    }
}
