package com.frame.abs.business.model.NavigationPage;

import com.frame.abs.business.LocalFileInfo;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * 导航页控件与任务id的绑定，读自正式目录的 controlTask.txt：
 * {"binds":[{"controlId":"导航页-xxx","taskId":"..."}]}。点击该控件即执行所绑任务。
 */
public class NavigationPageControlTaskIDBind extends BusinessModelBase {
    protected LinkedHashMap<String, String> controlTaskMap = null;

    protected void load() {
        controlTaskMap = new LinkedHashMap<>();
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.CONTROL_BIND_TASK);
        fileTool.read();
        jsonToObj(fileTool.getFileContent());
    }

    @Override
    public void jsonToObj(String json) {
        if (controlTaskMap == null) controlTaskMap = new LinkedHashMap<>();
        controlTaskMap.clear();
        if (json == null || json.equals("")) return;
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONArray array = jsonTool.getArray(jsonObject, "binds");
        for (int i = 0; array != null; i++) {
            JSONObject obj = jsonTool.getObj(array, i);
            if (obj == null) break;
            controlTaskMap.put(jsonTool.getString(obj, "controlId"), jsonTool.getString(obj, "taskId"));
        }
    }

    /** 控件所绑的任务id；未绑定时为空串 */
    public String getTaskId(String controlId) {
        if (controlTaskMap == null) load();
        String taskId = controlTaskMap.get(controlId);
        return taskId == null ? "" : taskId;
    }

    public boolean isBind(String controlId) {
        return !getTaskId(controlId).equals("");
    }

    public LinkedHashMap<String, String> getControlTaskMap() {
        if (controlTaskMap == null) load();
        return controlTaskMap;
    }
}
