/*
 * Exposes the SDK version constant through a factory tool, so request building can read the
 * reqVersion value from it.
 */
package com.belredex.xqll.business.controller;

import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * SDK的配置版本：请求带上它（reqVersion），与UI描述文件名一致
 */
public class UpdateConfigGetTool extends ToolsObjectBase {

    public String getVersion() {
        return LocalFileInfo.SOFT_VERSION;
    }
}
