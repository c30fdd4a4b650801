/*
 * Keeps, for each user ID, the objKeys of tasks that user can no longer do, saved as JSON in a
 * file under the official directory. The constructor loads the file. addNowUserCanNotPlayTask
 * changes only memory until writeFile saves the whole map. The current user is read from
 * MediaInfoManage in the registry on each call, so changing the user ID switches lists without
 * reloading.
 */
package com.belredex.xqll.business.model.general.canNotPlayManage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户不能再做的任务（文件CanNotPlayInfo.txt）：按用户ID存任务objKey列表。
 * 建立时读文件；add之后由调用方writeFile()保存
 */
public class CanNotPlayManage extends BusinessModelBase {
    public static final String objKey = "CanNotPlayManage";

    /** 用户ID -> 不能做的任务objKey */
    protected HashMap<String, ArrayList<String>> userTaskMap = new HashMap<String, ArrayList<String>>();

    public CanNotPlayManage() {
        init();
    }

    protected String getFilePath() {
        return EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.CAN_NOT_PLAY_INFO;
    }

    @Override
    public void init() {
        userTaskMap.clear();
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(getFilePath());
        // A missing or unreadable file leaves an empty map.
        if (!fileTool.read()) {
            return;
        }
        try {
            // The TypeToken keeps the generic map type, so Gson builds string lists rather than
            // untyped values.
            HashMap<String, ArrayList<String>> map = new Gson().fromJson(fileTool.getFileContent(),
                    new TypeToken<HashMap<String, ArrayList<String>>>() {}.getType());
            if (map != null) {
                userTaskMap.putAll(map);
            }
        } catch (Exception e) {
            // Bad content gives an empty map, and the next writeFile overwrites the file with it.
            userTaskMap.clear();
        }
    }

    protected String getNowUserId() {
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        // A null ID maps to "", so all calls made without a user share one list.
        return mediaInfoManage.getUserID() == null ? "" : mediaInfoManage.getUserID();
    }

    protected ArrayList<String> getNowUserList() {
        String userId = getNowUserId();
        ArrayList<String> list = userTaskMap.get(userId);
        // Creates and stores the list on first use, so only code that adds should go through this
        // method.
        if (list == null) {
            list = new ArrayList<String>();
            userTaskMap.put(userId, list);
        }
        return list;
    }

    /** 当前用户不能再做这个任务 */
    public void addNowUserCanNotPlayTask(String taskObjKey) {
        ArrayList<String> list = getNowUserList();
        // Duplicates are ignored.
        if (!list.contains(taskObjKey)) {
            list.add(taskObjKey);
        }
    }

    /** 当前用户是否不能做这个任务 */
    public boolean isNoCanPlayTask(String taskObjKey) {
        // Uses get rather than getNowUserList, so a lookup never adds an entry.
        ArrayList<String> list = userTaskMap.get(getNowUserId());
        return list != null && list.contains(taskObjKey);
    }

    public void writeFile() {
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(getFilePath());
        fileTool.setFileContent(new Gson().toJson(userTaskMap));
        fileTool.write();
    }
}
