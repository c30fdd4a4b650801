/*
 * Holds the host app's media, product, user and device identifiers as plain fields. Nothing here
 * parses JSON, so values change only through the setters. CanNotPlayManage passes this objKey to
 * the registry in order to read getUserID.
 */
package com.belredex.xqll.business.model.general.mediaInfo;

import com.belredex.xqll.business.model.BusinessModelBase;

/**
 * 接入媒体的信息（注册KEY "MediaInfo"），由BelreDexSDK的设置方法写入
 */
public class MediaInfoManage extends BusinessModelBase {
    public static final String objKey = "MediaInfo";
    protected String mediaKey = "";
    protected String appKey = "";  // 产品ID（setProductId）
    protected String secret = "";
    protected String mediaAppId = "";
    protected String mediaVersionId = "";
    protected String mediaChannelId = "";
    /**
     * CanNotPlayManage reads this on each call, mapping null to "", to pick the per-user list of
     * blocked tasks.
     */
    protected String userID = "";
    /**
     * Kept separate from userID; only userID picks the per-user lists in CanNotPlayManage.
     */
    protected String sdkUserId = "";
    protected String virtualCurrencyName = "";
    protected String virtualCurrencyRatio = "";
    protected String packageName = "";
    protected String mediaCustomExtensionInfo = "";
    protected String oaid = "";
    protected String imei = "";
    protected String deviceID = "";  // API29起为OAID，之前为IMEI
    protected long registerTime = 0;  // 用户注册时间（秒）

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getMediaAppId() {
        return mediaAppId;
    }

    public void setMediaAppId(String mediaAppId) {
        this.mediaAppId = mediaAppId;
    }

    public String getMediaVersionId() {
        return mediaVersionId;
    }

    public void setMediaVersionId(String mediaVersionId) {
        this.mediaVersionId = mediaVersionId;
    }

    public String getMediaChannelId() {
        return mediaChannelId;
    }

    public void setMediaChannelId(String mediaChannelId) {
        this.mediaChannelId = mediaChannelId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        // A new value switches which per-user list CanNotPlayManage uses from its next call on,
        // without reloading its file.
        this.userID = userID;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getVirtualCurrencyName() {
        return virtualCurrencyName;
    }

    public void setVirtualCurrencyName(String virtualCurrencyName) {
        this.virtualCurrencyName = virtualCurrencyName;
    }

    public String getVirtualCurrencyRatio() {
        return virtualCurrencyRatio;
    }

    public void setVirtualCurrencyRatio(String virtualCurrencyRatio) {
        this.virtualCurrencyRatio = virtualCurrencyRatio;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMediaCustomExtensionInfo() {
        return mediaCustomExtensionInfo;
    }

    public void setMediaCustomExtensionInfo(String mediaCustomExtensionInfo) {
        this.mediaCustomExtensionInfo = mediaCustomExtensionInfo;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        // Stored as given, with no unit conversion or range check.
        this.registerTime = registerTime;
    }

}
