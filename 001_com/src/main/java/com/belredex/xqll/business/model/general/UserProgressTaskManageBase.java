/*
 * Shared parser for a user's in-progress tasks. Each object entry with a taskKey becomes a task
 * from newTask, parsed by the task itself, and receives typeKey() when it has no objectTypeKey.
 * addObj and clearList let callers change the list between parses.
 */
package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户进行中的任务，审核、应用、游戏任务共用。服务器数据{"<记录KEY>":[{vendorKey,objectTypeKey,taskKey,applyTaskTime,state,
 * applyTaskStageObjectKey,tiYanTime,...}]}；数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public abstract class UserProgressTaskManageBase<T extends UserProgressTaskBase> extends BusinessModelBase {
    protected ArrayList<T> progressTaskList = new ArrayList<T>();
    protected boolean loadSuc = false;

    /** 服务器数据里的记录KEY（即注册KEY） */
    protected abstract String recordKey();

    /** 记录没写类型时的objectTypeKey */
    protected abstract String typeKey();

    protected abstract T newTask();

    @Override
    public void jsonToObj(String json) {
        // Reset first, so a missing array gives an empty list and isLoadSuc() false.
        progressTaskList.clear();
        loadSuc = false;
        JSONArray list = ModelJsonTool.getRecords(json, recordKey());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            // Only taskKey is required here, unlike the replay parser, which also requires
            // vendorKey.
            if (obj == null || ModelJsonTool.getString(obj, "taskKey").isEmpty()) {
                continue;
            }
            T task = newTask();
            task.jsonToObj(obj);
            // The default type is set on the parsed task, not written into the JSON as
            // RePlayManageBase does.
            if (task.getObjectTypeKey().isEmpty()) {
                task.setObjectTypeKey(typeKey());
            }
            progressTaskList.add(task);
        }
        // True when the array was found, even if every entry was skipped.
        loadSuc = true;
    }

    /**
     * There is no null or duplicate check, so the same task can be added twice.
     */
    public void addObj(T task) {
        progressTaskList.add(task);
    }

    /**
     * Leaves loadSuc unchanged.
     */
    public void clearList() {
        progressTaskList.clear();
    }

    public ArrayList<T> getProgressTaskList() {
        return progressTaskList;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
