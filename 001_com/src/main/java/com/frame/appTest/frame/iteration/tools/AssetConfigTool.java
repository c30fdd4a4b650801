/*
 * Base for tools that read a JSON config file from the app's assets and pick out one node.
 */
package com.frame.appTest.frame.iteration.tools;

import com.frame.appTest.frame.base.ToolsObjectBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取assets下的配置文件：{"<节点名>":[{...}]}，取第一个节点
 */
public class AssetConfigTool extends ToolsObjectBase {

    /**
     * For a file like {"SdkConfig":[{"wxAppKey":"k"}]} with nodeName SdkConfig, it returns
     * {"wxAppKey":"k"}; a missing file, bad JSON, missing node or empty array gives null.
     */
    protected JSONObject readConfig(String fileName, String nodeName) {
        try (InputStream is = EnvironmentTool.getInstance().getApplicationContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JsonTool tool = new JsonTool();
            // Decoded only after the whole file is read, so multi-byte UTF-8 characters split
            // across 1024-byte reads are joined first.
            JSONArray arr = tool.getArray(tool.jsonToObject(out.toString("UTF-8")), nodeName);
            return arr == null ? null : arr.optJSONObject(0);
        } catch (Exception e) {
            return null;
        }
    }
}
