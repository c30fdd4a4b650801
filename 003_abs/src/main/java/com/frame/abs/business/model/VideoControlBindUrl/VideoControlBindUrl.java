/*
 * Maps control ids to video URLs read from a bind file in the official directory. The map is built
 * lazily: controlUrlMap stays null until the first getVideoUrl or bind call, which triggers load.
 * jsonToObj rebuilds the map from scratch, so any call to it drops earlier entries, including ones
 * added by bind.
 */
package com.frame.abs.business.model.VideoControlBindUrl;

import com.frame.abs.business.LocalFileInfo;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 视频控件与视频地址的绑定，读自正式目录的 videobind.txt：
 * {"binds":[{"controlId":"...","videoUrl":"..."}]}。VideoControlMode据此播放点击的视频。
 */
public class VideoControlBindUrl extends BusinessModelBase {
    /**
     * Null means the file has not been loaded yet.
     */
    protected HashMap<String, String> controlUrlMap = null;

    protected void load() {
        controlUrlMap = new HashMap<>();
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.VIDEO_BIND_TASK);
        // The read result is not checked; whatever getFileContent returns goes to jsonToObj, which
        // leaves an empty map for null or empty text.
        fileTool.read();
        jsonToObj(fileTool.getFileContent());
    }

    @Override
    public void jsonToObj(String json) {
        if (controlUrlMap == null) controlUrlMap = new HashMap<>();
        // The map is cleared before the input is checked, so empty or invalid input leaves an
        // empty map.
        controlUrlMap.clear();
        if (json == null || json.equals("")) return;
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONArray array = jsonTool.getArray(jsonObject, "binds");
        // The loop stops at the first index where getObj returns null.
        for (int i = 0; array != null; i++) {
            JSONObject obj = jsonTool.getObj(array, i);
            if (obj == null) break;
            // When a controlId appears twice, the later entry wins.
            controlUrlMap.put(jsonTool.getString(obj, "controlId"), jsonTool.getString(obj, "videoUrl"));
        }
    }

    /** 控件所绑的视频地址；未绑定时为空串 */
    public String getVideoUrl(String controlId) {
        // The first access loads the file; after that the in-memory map is used.
        if (controlUrlMap == null) load();
        String url = controlUrlMap.get(controlId);
        return url == null ? "" : url;
    }

    public void bind(String controlId, String videoUrl) {
        if (controlUrlMap == null) load();
        // The new binding is kept in memory only; the file is not written.
        controlUrlMap.put(controlId, videoUrl);
    }
}
