/*
 * Supplies device details: an equipment number, a virtual machine flag as "1" or "0", and the
 * brand and model. The equipment number prefers the device ID from the media info model. Otherwise
 * it uses a number generated once and saved in the OwnEquipmentNo model.
 */
package com.belredex.xqll.business.tool;

import android.os.Build;

import com.belredex.xqll.business.model.OwnEquipmentNo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.DeviceInfoGetTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.Md5Tool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;

import java.util.UUID;

/**
 * 手机信息：设备号、是否虚拟机、机型
 */
public class PhoneInfo extends ToolsObjectBase {

    /**
     * 设备号：接入方给的设备ID（OAID或IMEI）；没有时用本机首次生成并保存（.deviceInfo，MD5）的号
     */
    public String getEquipmentNumber() {
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        if (mediaInfo != null && !SystemTool.isEmpty(mediaInfo.getDeviceID())) {
            return mediaInfo.getDeviceID();
        }
        OwnEquipmentNo own = (OwnEquipmentNo) Factoray.getInstance().getModel(OwnEquipmentNo.objKey);
        // A number is generated only when none is stored: the MD5 of a random UUID is saved and
        // written to file. Later calls, and later runs that read the file back, return the same
        // number.
        if (SystemTool.isEmpty(own.getOwnEquipmentNo())) {
            Md5Tool md5 = (Md5Tool) Factoray.getInstance().getTool(FrameKeyDefine.Md5Util);
            md5.setPlainText(UUID.randomUUID().toString());
            md5.encryption();
            own.setOwnEquipmentNo(md5.getCipherText());
            own.writeFile();
        }
        return own.getOwnEquipmentNo();
    }

    /**
     * 是否虚拟机："1"是，"0"否
     */
    public String getIsVirtualMachine() {
        // Starts as false, so a check that throws reports "0".
        boolean isVirtual = false;
        try {
            isVirtual = DeviceInfoGetTool.isVirtual(EnvironmentTool.getInstance().getApplicationContext());
        } catch (Exception e) {
        }
        return isVirtual ? "1" : "0";
    }

    /**
     * 机型
     */
    public String getModel() {
        // Brand and model are joined by one space.
        return Build.BRAND + " " + Build.MODEL;
    }
}
