/*
 * Reads the third-party SDK keys from a bundled asset file when the object is constructed, and
 * exposes them through getters. readAsset loads the whole file as UTF-8, and the constructor takes
 * the four keys from the first object of the SdkConfig array.
 */
package com.frame.abs.business.model.localFileModel;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 第三方sdk的key：读assets/sdkconfig.json（{"SdkConfig":[{umengAppKey, wxAppKey, dzAppId, dzAppKey}]}，
 * 与壳的SdkConfig读同一个文件）
 */
public class SdkConfig extends BusinessModelBase {
    public static final String objKey = "SdkConfig";
    public static final String FILE_NAME = "sdkconfig.json";

    private String umengAppKey = "";
    private String wxAppKey = "";
    private String dzAppId = "";
    private String dzAppKey = "";

    public SdkConfig() {
        // The class builds its own JsonTool rather than fetching one from the factory.
        JsonTool tool = new JsonTool();
        // The array name in the file is the same string as objKey.
        JSONArray arr = tool.getArray(tool.jsonToObject(readAsset()), objKey);
        // Only the first object of the array is used; any others are ignored.
        JSONObject obj = tool.getObj(arr, 0);
        umengAppKey = tool.getString(obj, "umengAppKey");
        wxAppKey = tool.getString(obj, "wxAppKey");
        dzAppId = tool.getString(obj, "dzAppId");
        dzAppKey = tool.getString(obj, "dzAppKey");
    }

    private String readAsset() {
        try (InputStream is = EnvironmentTool.getInstance().getApplicationContext().getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // The asset is copied in 1024-byte chunks and decoded once at the end, so multibyte
            // characters split across chunk borders stay intact.
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing asset, yields an empty string instead of an
            // exception.
            return "";
        }
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }

    public String getDzAppId() {
        return dzAppId;
    }

    public String getDzAppKey() {
        return dzAppKey;
    }
}
