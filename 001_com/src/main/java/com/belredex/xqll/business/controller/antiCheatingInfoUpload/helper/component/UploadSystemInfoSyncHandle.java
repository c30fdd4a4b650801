/*
 * Builds the system-info upload from Build fields and four DeviceInfoGetTool checks, with each
 * boolean turned into text by flag.
 */
package com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component;

import android.os.Build;

import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.AntiCheatingUploadStateMachine;
import com.belredex.xqll.frame.iteration.tools.DeviceInfoGetTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import java.util.HashMap;

/**
 * 上传系统信息：品牌、机型、系统版本，是否模拟器、root、开发者模式、插SIM卡
 */
public class UploadSystemInfoSyncHandle extends AntiCheatingUploadHandleBase {
    @Override
    protected String getFlag() {
        return AntiCheatingUploadStateMachine.Flags.UploadSystemInfoSyncHandle;
    }

    @Override
    protected String getMethod() {
        return "submitToSystemInfo";
    }

    @Override
    protected void addData(HashMap<String, String> data) {
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        // systemVersion is the API level as text, for example 33, not the release name.
        data.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));
        // The emulator, developer-mode and SIM checks take the application context, and the root
        // check takes none.
        data.put("isVirtual", flag(DeviceInfoGetTool.isVirtual(EnvironmentTool.getInstance().getApplicationContext())));
        data.put("isRoot", flag(DeviceInfoGetTool.isRoot()));
        data.put("isOpenDeveloper", flag(DeviceInfoGetTool.isOpenDeveloper(EnvironmentTool.getInstance().getApplicationContext())));
        data.put("isInstallSIM", flag(DeviceInfoGetTool.isInstallSIM(EnvironmentTool.getInstance().getApplicationContext())));
    }

    /**
     * Turns a check result into the map's string form: true gives "1" and false gives "0".
     */
    protected String flag(boolean value) {
        return value ? "1" : "0";
    }
}
