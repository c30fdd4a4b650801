/*
 * Keeps a string-to-string map mirrored in a JSON file under the official directory. The
 * constructor loads it through init, getValue reads from memory, and setValue changes one entry
 * and then rewrites the file. The file is read only in init, so later changes to it are not seen
 * until init runs again.
 */
package com.belredex.xqll.business.model;

import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

/**
 * 本地保存的基本信息（文件BasicInfoManage.txt）：按键存取的文本值
 */
public class BasicInfoManage extends BusinessModelBase {
    public static final String objKey = "BasicInfoManage";

    protected HashMap<String, String> infoMap = new HashMap<String, String>();

    public BasicInfoManage() {
        init();
    }

    @Override
    public void init() {
        infoMap.clear();
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.BASIC_INFO_MANAGE);
        // An unreadable file leaves the map empty.
        if (!fileTool.read()) {
            return;
        }
        try {
            HashMap<String, String> map = new Gson().fromJson(fileTool.getFileContent(), new TypeToken<HashMap<String, String>>() {}.getType());
            if (map != null) {
                infoMap.putAll(map);
            }
        } catch (Exception e) {
            // Malformed content leaves the map empty, so it holds either the whole file or
            // nothing.
            infoMap.clear();
        }
    }

    /** 没有时返回"" */
    public String getValue(String key) {
        String value = infoMap.get(key);
        return value == null ? "" : value;
    }

    /** 设置并写入文件 */
    public void setValue(String key, String value) {
        // A null value is stored as "", which getValue cannot tell apart from an absent key, since
        // both read as "".
        infoMap.put(key, value == null ? "" : value);
        writeFile();
    }

    public void writeFile() {
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.BASIC_INFO_MANAGE);
        // Each write serializes the full map, for example {"a":"1"}, not just the changed key.
        fileTool.setFileContent(new Gson().toJson(infoMap));
        fileTool.write();
    }

}
