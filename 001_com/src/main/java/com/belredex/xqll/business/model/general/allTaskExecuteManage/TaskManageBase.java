/*
 * Holds one list of tasks built from a server JSON array. jsonToObj resets the list and the flag,
 * then reads the array stored under the subclass's getListKey and has creatTaskObj build each
 * record. It skips unusable records, replaces an earlier task with the same objKey, and checks
 * each task against the gained-task model named by getGainManageKey before adding it. getTaskObj
 * lets other managers find tasks by objKey.
 */
package com.belredex.xqll.business.model.general.allTaskExecuteManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.frame.base.Factoray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一种任务的配置（任务列表）。jsonToObj先清空，再按服务器数据（模型KEY下的任务数组）建立任务；
 * 数据为空或格式错误时列表保持为空，isLoadSuc()为false
 */
public abstract class TaskManageBase extends BusinessModelBase {
    protected ArrayList<TaskBase> taskObjList = new ArrayList<TaskBase>();
    protected boolean loadSuc = false;

    /** 服务器数据中任务数组的键 */
    protected abstract String getListKey();

    /** 建立一条任务记录对应的任务对象，类型不对时返回null */
    protected abstract TaskBase creatTaskObj(JSONObject obj);

    /** 该任务类型的已领取任务（模型KEY），没有时null */
    protected String getGainManageKey(TaskBase task) {
        // The default null turns the gained check off; subclasses return a registry key to turn it
        // on.
        return null;
    }

    /** 已领取任务列表里有这个任务时记为已领取（已领取任务先于任务配置下载时） */
    protected void checkGainTask(TaskBase task) {
        String gainKey = getGainManageKey(task);
        if (gainKey == null) {
            return;
        }
        // If the registry returns nothing, or something that is not a TaskManageBase, the
        // instanceof test fails and the task stays as built.
        BusinessModelBase gainManage = Factoray.getInstance().getModel(gainKey);
        if (gainManage instanceof TaskManageBase && ((TaskManageBase) gainManage).getTaskObj(task.getObjKey()) != null) {
            task.setGainTask(true);
        }
    }

    @Override
    public void jsonToObj(String json) {
        // Reset first, so a missing array leaves an empty list with loadSuc false.
        taskObjList.clear();
        loadSuc = false;
        JSONArray list = ModelJsonTool.getRecords(json, getListKey());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            TaskBase task = creatTaskObj(obj);
            // creatTaskObj runs before this check, so a record with an empty vendorKey or taskKey
            // is built and then dropped.
            if (task == null || ModelJsonTool.getString(obj, "vendorKey").isEmpty()
                    || ModelJsonTool.getString(obj, "taskKey").isEmpty()) {
                continue;
            }
            // 同一任务出现两次时用后面的
            TaskBase old = getTaskObj(task.getObjKey());
            if (old != null) {
                // Remove-then-add moves the replacement to the end: records A, B, A end up as B,
                // A.
                taskObjList.remove(old);
            }
            checkGainTask(task);
            taskObjList.add(task);
        }
        // Set even when the array held no usable record, so true can go with an empty list.
        loadSuc = true;
    }

    /** 按任务objKey取任务，没有时null */
    public TaskBase getTaskObj(String taskObjKey) {
        if (taskObjKey == null) {
            return null;
        }
        for (TaskBase task : taskObjList) {
            // Linear scan; it also runs once per record during jsonToObj.
            if (taskObjKey.equals(task.getObjKey())) {
                return task;
            }
        }
        return null;
    }

    public ArrayList<TaskBase> getTaskObjList() {
        return taskObjList;
    }

    /** 最近一次数据是否读入成功 */
    public boolean isLoadSuc() {
        return loadSuc;
    }

    public void clearList() {
        taskObjList.clear();
        loadSuc = false;
    }
}
