/*
 * Reads the SdkConfig node of assets/sdkconfig.json once, when constructed, keeping the Umeng and
 * WeChat app keys.
 */
package com.frame.appTest.frame.iteration.tools;

import org.json.JSONObject;

/**
 * 第三方sdk的key，读assets/sdkconfig.json
 */
public class SdkConfig extends AssetConfigTool {
    private String umengAppKey = "";
    private String wxAppKey = "";

    /**
     * A missing file or node leaves both keys as "", because getString treats a null object as
     * empty.
     */
    public SdkConfig() {
        JSONObject obj = readConfig("sdkconfig.json", "SdkConfig");
        JsonTool tool = new JsonTool();
        umengAppKey = tool.getString(obj, "umengAppKey");
        wxAppKey = tool.getString(obj, "wxAppKey");
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }
}
