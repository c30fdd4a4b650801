/*
 * Stores the server's resource version, turning null into "", and decides whether a local version
 * is older than it. Numeric strings are compared as numbers; otherwise any difference counts as
 * needing an update.
 */
package com.belredex.xqll.business.tool.resversion;

import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 服务器上资源（界面配置等）的版本：版本号为数字串，比本地新时需要更新
 */
public class ServerVersionConfig extends ToolsObjectBase {
    protected String serverVersion = "";

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion == null ? "" : serverVersion;
    }

    /**
     * 服务器版本是否比本地新；任一版本号不是数字时按不同即新
     */
    public boolean isNeedUpdate(String localVersion) {
        // With no server version there is nothing to update to, whatever the local version is.
        if (SystemTool.isEmpty(serverVersion)) {
            return false;
        }
        if (SystemTool.isEmpty(localVersion)) {
            return true;
        }
        try {
            // Compares as numbers: server "12" against local "9" gives true, where a string
            // comparison would not.
            return Long.parseLong(serverVersion.trim()) > Long.parseLong(localVersion.trim());
        } catch (Exception e) {
            // If either side is not numeric, the check falls back to inequality, so "1.2" against
            // "1.3" counts as needing an update in either direction.
            return !serverVersion.equals(localVersion);
        }
    }
}
