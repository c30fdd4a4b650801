/*
 * Holds device fields as strings, each starting as "". The constructor fills the SDK level and
 * model from android.os.Build. The JSONObject overload overwrites all five fields from one record,
 * while the String overload used for server replies updates only ip, and only when the record has
 * an ip key.
 */
package com.belredex.xqll.business.model;

import org.json.JSONObject;

/**
 * 设备信息：OAID、IMEI、公网IP、系统版本、机型
 */
public class DeviceInfo extends BusinessModelBase {
    public static final String objKey = "DeviceInfo";
    protected String oaid = "";
    protected String imei = "";
    protected String ip = "";
    protected String androidCode = "";
    protected String model = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record leaves every field unchanged.
        if (obj == null) {
            return;
        }
        oaid = ModelJsonTool.getString(obj, "oaid");
        imei = ModelJsonTool.getString(obj, "imei");
        ip = ModelJsonTool.getString(obj, "ip");
        androidCode = ModelJsonTool.getString(obj, "androidCode");
        model = ModelJsonTool.getString(obj, "model");
    }

    public DeviceInfo() {
        // SDK_INT is stored as text (29 becomes "29"), and a null Build.MODEL becomes "".
        androidCode = String.valueOf(android.os.Build.VERSION.SDK_INT);
        model = android.os.Build.MODEL == null ? "" : android.os.Build.MODEL;
    }

    /**
     * 服务器（IP查询）返回的数据，只读ip
     */
    @Override
    public void jsonToObj(String json) {
        // getRecord accepts the record under the DeviceInfo key, the first element of an array, or
        // the data object itself.
        JSONObject obj = ModelJsonTool.getRecord(json, objKey);
        // A reply without ip keeps the previous ip, whereas the JSONObject overload resets a
        // missing key to "".
        if (obj != null && obj.has("ip")) {
            ip = ModelJsonTool.getString(obj, "ip");
        }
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAndroidCode() {
        return androidCode;
    }

    public void setAndroidCode(String androidCode) {
        this.androidCode = androidCode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
