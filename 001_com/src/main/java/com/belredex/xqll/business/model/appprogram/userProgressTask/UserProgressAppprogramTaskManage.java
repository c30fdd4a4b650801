package com.belredex.xqll.business.model.appprogram.userProgressTask;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户进行中的应用任务（注册KEY "AppprogramUserProgressTaskManage"）。服务器数据{"AppprogramUserProgressTaskManage":[{vendorKey,objectTypeKey,taskKey,applyTaskTime,state,
 * applyTaskStageObjectKey,tiYanTime,...}]}；数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public class UserProgressAppprogramTaskManage extends BusinessModelBase {
    public static final String objKey = "AppprogramUserProgressTaskManage";

    protected ArrayList<UserProgressAppprogramTask> progressTaskList = new ArrayList<UserProgressAppprogramTask>();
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
            UserProgressAppprogramTask task = new UserProgressAppprogramTask();
            task.jsonToObj(obj);
            if (task.getObjectTypeKey().isEmpty()) {
                task.setObjectTypeKey("appprogram");
            }
            progressTaskList.add(task);
        }
        loadSuc = true;
    }

    public void addObj(UserProgressAppprogramTask task) {
        progressTaskList.add(task);
    }

    public void clearList() {
        progressTaskList.clear();
    }

    public ArrayList<UserProgressAppprogramTask> getProgressTaskList() {
        return progressTaskList;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
