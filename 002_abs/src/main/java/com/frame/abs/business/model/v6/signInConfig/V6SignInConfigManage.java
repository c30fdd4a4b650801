/*
 * Loads the daily sign-in configuration from the signinconfig file in the official directory when
 * constructed. Only the first element of the V6SignInConfigManage array is used, and its
 * isAddGoldCount flag and objKeyQueue list of day records are read. Each day record becomes one
 * V6SignInConfig kept in list order, so index i holds day i+1. If the file cannot be read, the
 * queue stays empty.
 */
package com.frame.abs.business.model.v6.signInConfig;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 签到配置（运营配置，随包数据init/signinconfig拷贝到官方目录；构造时读入）：
 * {"V6SignInConfigManage":[{"isAddGoldCount":"1","objKeyQueue":[{第1天},{第2天},...]}]}，
 * objKeyQueue按天排列，签到列表的第i项用第i天的配置
 */
public class V6SignInConfigManage extends BusinessModelBase {
    public static final String objKey = "V6SignInConfigManage";
    /** 随包数据的文件名（官方目录下） */
    public static final String CONFIG_FILE_NAME = "signinconfig";
    protected ArrayList<V6SignInConfig> objKeyQueue = new ArrayList<>();
    /** 今日有效的金牌任务是否计入签到任务数 */
    protected boolean isAddGoldCount = false;

    public V6SignInConfigManage() {
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + CONFIG_FILE_NAME);
        if (fileTool.read()) {
            jsonToObj(fileTool.getFileContent());
        }
    }

    @Override
    public void jsonToObj(String json) {
        JsonTool jsonTool = new JsonTool();
        JSONObject jo = jsonTool.jsonToObject(json);
        // If the array or its first element is missing, this returns before clearing, so
        // previously loaded days remain.
        JSONObject config = jsonTool.getObj(jsonTool.getArray(jo, objKey), 0);
        if (config == null) {
            return;
        }
        objKeyQueue.clear();
        isAddGoldCount = jsonTool.getBool(config, "isAddGoldCount");
        JSONArray days = jsonTool.getArray(config, "objKeyQueue");
        // A missing day list leaves the queue empty but keeps the flag just read.
        if (days == null) {
            return;
        }
        for (int i = 0; i < days.length(); i++) {
            V6SignInConfig dayConfig = new V6SignInConfig();
            // optJSONObject gives null for a non-object entry, which adds a default day config, so
            // positions stay aligned with days.
            dayConfig.jsonToObj(days.optJSONObject(i));
            objKeyQueue.add(dayConfig);
        }
    }

    /** 按天排列的每日配置 */
    public ArrayList<V6SignInConfig> getObjKeyQueue() {
        return objKeyQueue;
    }

    public boolean isAddGoldCount() {
        return isAddGoldCount;
    }
}
