/*
 * Supplies device details for requests: a device identifier, a virtual-machine flag as "1" or "0",
 * and the model text. getEquipmentNumber prefers the system identifier and saves it to
 * AppModifyFile. Otherwise it keeps a random identifier there, created the first time and reused
 * afterwards.
 */
package com.frame.abs.business.tool;

import android.os.Build;

import com.belredex.xqll.frame.iteration.tools.DeviceInfoGetTool;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.UUID;

/**
 * 手机信息：设备唯一号、是否虚拟机、机型
 */
public class PhoneInfo extends ToolsObjectBase {

    /**
     * 设备唯一号：系统设备号（IMEI/OAID/ANDROID_ID），都取不到时用本机首次生成并保存在AppModifyFile的号
     */
    public String getEquipmentNumber() {
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
        // When a system identifier is available it is also saved, replacing any random one stored
        // earlier.
        String number = SystemTool.getImei();
        if (!SystemTool.isEmpty(number)) {
            appModifyFile.setLocalIMEid(number);
            return number;
        }
        // The random fallback is a UUID with its dashes removed, 32 hex characters. It is only
        // created when none is stored yet, so the same value comes back on later calls.
        if (SystemTool.isEmpty(appModifyFile.getIMEid())) {
            appModifyFile.setLocalIMEid(UUID.randomUUID().toString().replace("-", ""));
        }
        return appModifyFile.getIMEid();
    }

    /** 是否虚拟机："1"是，"0"否 */
    public String getIsVirtualMachine() {
        boolean isVirtual = false;
        // Any exception from the check is swallowed and the result is "0".
        try {
            isVirtual = DeviceInfoGetTool.isVirtual(EnvironmentTool.getInstance().getApplicationContext());
        } catch (Exception e) {
        }
        return isVirtual ? "1" : "0";
    }

    /** 机型 */
    public String getModel() {
        // BRAND and MODEL are joined with one space.
        return Build.BRAND + " " + Build.MODEL;
    }
}
