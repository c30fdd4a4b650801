/*
 * Collects the identity fields attached to each statistic from four factory objects.
 * getBasicInformation overwrites all six fields on every call, so getters return the values from
 * the last refresh, or the defaults before any refresh.
 */
package com.frame.abs.business.tool.statisticsTool;

import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.tool.PhoneInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 统计的基本信息：应用、版本、渠道、用户、设备号和ip，每次发送前由getBasicInformation刷新
 */
public class BasicStatisticalInfo {
    /**
     * Id fields default to "0" and the ip to an empty string, the same values a refresh writes
     * when a source is empty.
     */
    private String app_id = "0";
    private String version_id = "0";
    private String channel_id = "0";
    private String uid = "0";
    private String device_id = "0";
    private String ipAddress = "";

    public void getBasicInformation() {
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        PhoneInfo phoneInfo = (PhoneInfo) Factoray.getInstance().getTool("PhoneInfo");
        app_id = orZero(softInfo.getSoftId());
        version_id = orZero(softInfo.getVersionId());
        channel_id = orZero(appModifyFile.getChannel());
        uid = orZero(personInfoRecord.getUserId());
        device_id = orZero(phoneInfo.getEquipmentNumber());
        // The ip skips orZero, so a missing ip stays an empty string rather than "0".
        ipAddress = appModifyFile.getIpAddress() == null ? "" : appModifyFile.getIpAddress();
    }

    /**
     * Example: an empty user id becomes "0", while "123" stays "123".
     */
    private String orZero(String value) {
        return SystemTool.isEmpty(value) ? "0" : value;
    }

    public String getApp_id() { return app_id; }
    public String getVersion_id() { return version_id; }
    public String getChannel_id() { return channel_id; }
    public String getUid() { return uid; }
    public String getDevice_id() { return device_id; }
    public String getIpAddress() { return ipAddress; }
}
