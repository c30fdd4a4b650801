package com.belredex.xqll.business.model.audit.userProgressTask;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户进行中的审核任务（注册KEY "UserProgressTaskManage"）。服务器数据{"UserProgressTaskManage":[{vendorKey,objectTypeKey,taskKey,applyTaskTime,state,
 * applyTaskStageObjectKey,tiYanTime,...}]}；数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public class UserProgressAuditTaskManage extends BusinessModelBase {
    public static final String objKey = "UserProgressTaskManage";

    protected ArrayList<UserProgressAuditTask> progressTaskList = new ArrayList<UserProgressAuditTask>();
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
            UserProgressAuditTask task = new UserProgressAuditTask();
            task.jsonToObj(obj);
            if (task.getObjectTypeKey().isEmpty()) {
                task.setObjectTypeKey("audit");
            }
            progressTaskList.add(task);
        }
        loadSuc = true;
    }

    public void addObj(UserProgressAuditTask task) {
        progressTaskList.add(task);
    }

    public void clearList() {
        progressTaskList.clear();
    }

    public ArrayList<UserProgressAuditTask> getProgressTaskList() {
        return progressTaskList;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
