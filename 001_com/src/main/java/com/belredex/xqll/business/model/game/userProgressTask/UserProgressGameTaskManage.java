package com.belredex.xqll.business.model.game.userProgressTask;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户进行中的游戏任务（注册KEY "GameUserProgressTaskManage"）。服务器数据{"GameUserProgressTaskManage":[{vendorKey,objectTypeKey,taskKey,applyTaskTime,state,
 * applyTaskStageObjectKey,tiYanTime,...}]}；数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public class UserProgressGameTaskManage extends BusinessModelBase {
    public static final String objKey = "GameUserProgressTaskManage";

    protected ArrayList<UserProgressGameTask> progressTaskList = new ArrayList<UserProgressGameTask>();
    protected boolean loadSuc = false;

    @Override
    public void jsonToObj(String json) {
        progressTaskList.clear();
        loadSuc = false;
        JSONArray list = ModelJsonTool.getRecords(json, objKey);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null || ModelJsonTool.getString(obj, "taskKey").isEmpty()) {
                continue;
            }
            UserProgressGameTask task = new UserProgressGameTask();
            task.jsonToObj(obj);
            if (task.getObjectTypeKey().isEmpty()) {
                task.setObjectTypeKey("game");
            }
            progressTaskList.add(task);
        }
        loadSuc = true;
    }

    public void addObj(UserProgressGameTask task) {
        progressTaskList.add(task);
    }

    public void clearList() {
        progressTaskList.clear();
    }

    public ArrayList<UserProgressGameTask> getProgressTaskList() {
        return progressTaskList;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
