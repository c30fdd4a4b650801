/*
 * Reports whether the device looks like a virtual machine, using the device info tool on the
 * application context.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.DeviceInfoGetTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

/**
 * 模拟器检测
 */
public class EmulatorCheckTool extends ToolsObjectBase {

    public boolean isEmulator() {
        try {
            return DeviceInfoGetTool.isVirtual(EnvironmentTool.getInstance().getApplicationContext());
        } catch (Exception e) {
            return false;
        }
    }
}
