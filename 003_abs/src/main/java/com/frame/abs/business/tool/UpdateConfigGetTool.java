/*
 * Reads the app update settings once, when the object is built, from the "updateconfig" file in
 * the official directory, and exposes them through getters. The constructor sets empty or false
 * defaults, then calls init, which parses the file's JSON and overwrites all five fields. Later
 * changes to the file are not seen by an existing instance.
 */
package com.frame.abs.business.tool;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 *###描述功能说明###: 更新配置获取工具
 */
public class UpdateConfigGetTool extends ToolsObjectBase {

    private String apkVersion;

    private String updateContent;

    private String downloadUrl;

    private boolean isMustUpdate;

    /**
     * Protected, and unlike the other fields it gets no default before init fills it.
     */
    protected String jarVersion;

    public UpdateConfigGetTool(){
        apkVersion = "";
        updateContent = "";
        downloadUrl = "";
        isMustUpdate = false;
        // init runs last so its values replace the defaults set just above.
        init();
    }

    /**
     * 读取更新配置文件并初始化
     */
    private void init(){

        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);


        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/updateconfig");
        fileTool.read();

        String content = fileTool.getFileContent();

        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        // The file is parsed as one JSON object, and each field is read from the key of the same
        // name; whatever JsonTool returns for a missing key ends up in the field.
        JSONObject jsonObject = jsonTool.jsonToObject(content);

        apkVersion = jsonTool.getString(jsonObject,"apkVersion");
        updateContent = jsonTool.getString(jsonObject,"updateContent");
        downloadUrl = jsonTool.getString(jsonObject,"downloadUrl");
        // Read with getBool.
        isMustUpdate = jsonTool.getBool(jsonObject,"isMustUpdate");
        jarVersion = jsonTool.getString(jsonObject,"jarVersion");

    }

    /**
     * 获取apk版本id
     * @return 版本id
     */
    public String getApkVersion() {
        return apkVersion;
    }

    /**
     * 更新内容
     * @return 更新内容
     */
    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * 更新下载url
     * @return url
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 是否强制更新标志
     * @return boolean
     */
    public boolean isMustUpdate() {
        return isMustUpdate;
    }

    /**
     * 获取jar包版本
     * @return jar包版本
     */
    public String getJarVersion() {
        return jarVersion;
    }
}
