/*
 * Maps each installed package name to the objKey of the task that installed it, stored as a Gson
 * JSON object in a file under the official directory. creatObj builds an instance and loads the
 * file. addPackageName updates the map and rewrites the whole file at once.
 */
package com.belredex.xqll.business.model.installRecordManage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;

import java.util.HashMap;

/**
 * 从任务里下载安装的应用（文件InstallRecordV2.txt）：包名 -> 任务objKey。creatObj()建立并读文件，add时写文件
 */
public class InstallRecordManage extends BusinessModelBase {
    public static final String objKey = "InstallRecordManage";

    protected HashMap<String, String> packageTaskMap = new HashMap<String, String>();

    /**
     * A bare constructor leaves the map empty; this factory calls init to load the saved entries.
     */
    public static InstallRecordManage creatObj() {
        InstallRecordManage obj = new InstallRecordManage();
        obj.init();
        return obj;
    }

    protected String getFilePath() {
        return EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.INSTALL_RECORD;
    }

    @Override
    public void init() {
        packageTaskMap.clear();
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(getFilePath());
        // A missing or unreadable file leaves an empty map.
        if (!fileTool.read()) {
            return;
        }
        try {
            HashMap<String, String> map = new Gson().fromJson(fileTool.getFileContent(),
                    new TypeToken<HashMap<String, String>>() {}.getType());
            if (map != null) {
                packageTaskMap.putAll(map);
            }
        } catch (Exception e) {
            // Bad content gives an empty map, and the next add overwrites the file with it.
            packageTaskMap.clear();
        }
    }

    /** 记下包名是哪个任务安装的，并写文件 */
    public void addPackageName(String packageName, String taskObjKey) {
        // Null or empty names are ignored, and no file is written.
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        // A later task for the same package replaces the earlier one. A null objKey is stored as
        // "", so isHavePackageName returns true while getTaskObjKey returns "".
        packageTaskMap.put(packageName, taskObjKey == null ? "" : taskObjKey);
        writeFile();
    }

    public boolean isHavePackageName(String packageName) {
        // null is never stored as a key, so a null name gives false.
        return packageTaskMap.containsKey(packageName);
    }

    /** 安装这个包的任务objKey，没有时"" */
    public String getTaskObjKey(String packageName) {
        String taskObjKey = packageTaskMap.get(packageName);
        return taskObjKey == null ? "" : taskObjKey;
    }

    public void writeFile() {
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(getFilePath());
        fileTool.setFileContent(new Gson().toJson(packageTaskMap));
        fileTool.write();
    }
}
