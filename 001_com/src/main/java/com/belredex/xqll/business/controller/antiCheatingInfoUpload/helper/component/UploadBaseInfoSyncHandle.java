/*
 * Adds five device identifiers to the base-info upload. OAID, IMEI and IP come from the DeviceInfo
 * model, ANDROID_ID comes from SystemTool, and the MAC address comes from MacUtil with the
 * application context.
 */
package com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component;

import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.AntiCheatingUploadStateMachine;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.MacUtil;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.HashMap;

/**
 * 上传设备的基本信息：OAID、IMEI、ANDROID_ID、MAC、ip
 */
public class UploadBaseInfoSyncHandle extends AntiCheatingUploadHandleBase {
    @Override
    protected String getFlag() {
        return AntiCheatingUploadStateMachine.Flags.UploadBaseInfoSyncHandle;
    }

    @Override
    protected String getMethod() {
        return "submitToBaseInfo";
    }

    @Override
    protected void addData(HashMap<String, String> data) {
        // Values go into the map as returned, and a HashMap accepts nulls, so a missing identifier
        // is stored as null rather than skipped.
        DeviceInfo deviceInfo = (DeviceInfo) Factoray.getInstance().getModel(DeviceInfo.objKey);
        data.put("oaid", deviceInfo.getOaid());
        data.put("imei", deviceInfo.getImei());
        data.put("androidId", SystemTool.getAndoridID());
        data.put("mac", MacUtil.getMac(EnvironmentTool.getInstance().getApplicationContext()));
        data.put("ip", deviceInfo.getIp());
    }
}
