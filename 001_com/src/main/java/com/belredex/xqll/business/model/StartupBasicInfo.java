/*
 * Holds the software, version and channel ids as strings, each "" until a reply is read. The
 * String overload picks one record with getRecord under the StartupBasicInfo key and passes it to
 * the JSONObject overload, which sets all three fields.
 */
package com.belredex.xqll.business.model;

import org.json.JSONObject;

/**
 * 启动基本信息：软件、版本、渠道
 */
public class StartupBasicInfo extends BusinessModelBase {
    public static final String objKey = "StartupBasicInfo";
    protected String softwareId = "";
    protected String versionId = "";
    protected String channelId = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record, meaning no usable data, leaves every field unchanged.
        if (obj == null) {
            return;
        }
        softwareId = ModelJsonTool.getString(obj, "softwareId");
        versionId = ModelJsonTool.getString(obj, "versionId");
        channelId = ModelJsonTool.getString(obj, "channelId");
    }

    @Override
    public void jsonToObj(String json) {
        // A key missing from the record resets that field to "", since getString returns "" for
        // it.
        jsonToObj(ModelJsonTool.getRecord(json, objKey));
    }

    public String getSoftwareId() {
        return softwareId;
    }

    public void setSoftwareId(String softwareId) {
        this.softwareId = softwareId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
