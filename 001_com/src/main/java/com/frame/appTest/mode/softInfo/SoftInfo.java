/*
 * Loads softId and doMain once, in the constructor, from the JSON file softInfo.txt in the
 * official directory via FileTool and JsonTool. If the file cannot be read, both fields stay empty
 * strings; a fresh instance is needed to see later changes to the file.
 */
package com.frame.appTest.mode.softInfo;

import com.frame.appTest.frame.base.DataModeObjectBase;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.FileTool;
import com.frame.appTest.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 软件信息，读正式目录下的softInfo.txt（业务层读同一个文件）
 */
public class SoftInfo extends DataModeObjectBase {
    private String softId = "";
    private String doMain = "";

    public SoftInfo() {
        FileTool tool = new FileTool();
        tool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/softInfo.txt");
        if (tool.read()) {
            JsonTool jsonTool = new JsonTool();
            JSONObject jobj = jsonTool.jsonToObject(tool.getFileContent());
            softId = jsonTool.getString(jobj, "softId");
            doMain = jsonTool.getString(jobj, "doMain");
        }
    }

    public String getSoftId() {
        return softId;
    }

    public String getDoMain() {
        return doMain;
    }
}
