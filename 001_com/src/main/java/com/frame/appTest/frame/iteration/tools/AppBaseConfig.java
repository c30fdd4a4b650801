/*
 * Reads the AppBaseConfig node of assets/appbaseconfig.json once, when constructed, and keeps two
 * string fields from it.
 */
package com.frame.appTest.frame.iteration.tools;

import org.json.JSONObject;

/**
 * app基础配置，读assets/appbaseconfig.json（业务层的AppBaseConfig读同一个文件）
 */
public class AppBaseConfig extends AssetConfigTool {
    private String normalChannel = "";
    private String privacyAddress = "";

    /**
     * Runs when Factoray first creates this tool; if the file or node is missing, obj is null and
     * both fields become "".
     */
    public AppBaseConfig() {
        JSONObject obj = readConfig("appbaseconfig.json", "AppBaseConfig");
        JsonTool tool = new JsonTool();
        normalChannel = tool.getString(obj, "normalChannel");
        privacyAddress = tool.getString(obj, "privacyAddress");
    }

    public String getNormalChannel() {
        return normalChannel;
    }

    public String getPrivacyAddress() {
        return privacyAddress;
    }
}
