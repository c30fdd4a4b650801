/*
 * Gathers the common statistics fields from startup info, media info, phone info and device info.
 * getBasicInformation overwrites all six fields on each call. Every ID field becomes "0" when
 * empty, while the IP stays "" when missing. The getters return the values from the last refresh,
 * or the initial defaults before the first one.
 */
package com.belredex.xqll.business.tool.statisticsTool;

import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.StartupBasicInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.PhoneInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 统计的基本信息：应用、版本、渠道、用户、设备号和ip，每次发送前由getBasicInformation刷新
 */
public class BasicStatisticalInfo {
    private String app_id = "0";
    private String version_id = "0";
    private String channel_id = "0";
    private String uid = "0";
    private String device_id = "0";
    private String ipAddress = "";

    public void getBasicInformation() {
        StartupBasicInfo startupBasicInfo = (StartupBasicInfo) Factoray.getInstance().getModel(StartupBasicInfo.objKey);
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        DeviceInfo deviceInfo = (DeviceInfo) Factoray.getInstance().getModel(DeviceInfo.objKey);
        // The PhoneInfo tool may be absent; the null check below turns that into a device ID of
        // "0".
        PhoneInfo phoneInfo = (PhoneInfo) Factoray.getInstance().getTool("PhoneInfo");
        app_id = orZero(startupBasicInfo.getSoftwareId());
        version_id = orZero(startupBasicInfo.getVersionId());
        channel_id = orZero(startupBasicInfo.getChannelId());
        uid = orZero(mediaInfo.getUserID());
        device_id = orZero(phoneInfo == null ? "" : phoneInfo.getEquipmentNumber());
        // The IP is not passed through orZero, so a missing address stays "" and never becomes
        // "0".
        ipAddress = deviceInfo.getIp() == null ? "" : deviceInfo.getIp();
    }

    /**
     * A value that SystemTool.isEmpty calls empty becomes "0". Anything else is returned as it is.
     */
    private String orZero(String value) {
        return SystemTool.isEmpty(value) ? "0" : value;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getVersion_id() {
        return version_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getUid() {
        return uid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
