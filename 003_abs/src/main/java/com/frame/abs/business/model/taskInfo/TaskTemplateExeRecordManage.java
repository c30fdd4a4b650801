/*
 * Keeps one day's task execution records for a user, fetched from the server's
 * TaskManage/getAllTaskRecord request and held both in a map keyed by task id and in a list in
 * arrival order. jsonToObject rebuilds both collections from returnData.recordList. getState,
 * setState and addExeNumber then read or change records locally, and getOrCreate adds a missing
 * record to both collections at once. Each record's object key is this manager's key plus "_" plus
 * the task id.
 */
package com.frame.abs.business.model.taskInfo;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 某用户某日全部任务模板的执行记录，键形如 userId_yyyyMMdd_TaskTemplateExeRecordManage。
 * 下载：TaskManage/getAllTaskRecord，应答 returnData.recordList 为各任务的记录。
 */
public class TaskTemplateExeRecordManage extends BusinessModelBase {
    /**
     * Used for lookup by task id. If two downloaded records share an id, the later one replaces
     * the earlier here while the list keeps both.
     */
    protected HashMap<String, TaskTemplateExeRecord> recordMap = new HashMap<>();
    protected ArrayList<TaskTemplateExeRecord> recordList = new ArrayList<>();

    /**
     * The SoftInfo tool must already be registered with the factory, because the request URL is
     * read from it at construction.
     */
    public TaskTemplateExeRecordManage() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getAllTaskRecord";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObject(String json) {
        // Both collections are cleared before parsing, so a reply that fails to parse leaves the
        // manager empty rather than holding the previous day's records.
        recordMap.clear();
        recordList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        // returnData is taken as text and parsed a second time. If either parse gives null, the
        // method returns with no records.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(jsonObject, "returnData"));
        if (data == null) return;
        JSONArray array = jsonTool.getArray(data, "recordList");
        // The loop has no length bound and ends at the first index where getObj gives null, so
        // anything after such an element is not read.
        for (int i = 0; array != null; i++) {
            JSONObject item = jsonTool.getObj(array, i);
            if (item == null) break;
            TaskTemplateExeRecord record = new TaskTemplateExeRecord();
            record.jsonToObject(item);
            // The key is set after parsing because the task id is only known then; for example,
            // manager key K and task t7 give K_t7.
            record.setObjKey(getObjKey() + "_" + record.getTaskId());
            recordMap.put(record.getTaskId(), record);
            recordList.add(record);
        }
    }

    /**
     * 任务今日的状态；没有记录时为0（未开始）。4表示今日已不能再做。
     */
    public int getState(String taskId) {
        // Asking for an unknown task id gives 0 and does not create a record.
        TaskTemplateExeRecord record = recordMap.get(taskId);
        return record == null ? 0 : record.getState();
    }

    /** 本地改某任务今日状态（没有记录时新建） */
    public void setState(String taskId, int state) {
        // Calling this with an unknown id adds a new record to both the map and the list before
        // setting the state.
        getOrCreate(taskId).setState(state);
    }

    /** 本地把某任务今日次数加一，返回加后的次数 */
    public int addExeNumber(String taskId) {
        // For example, a stored count of 2 becomes 3 and 3 is returned. The change is only local
        // until something uploads it.
        TaskTemplateExeRecord record = getOrCreate(taskId);
        record.setExeNumber(record.getExeNumber() + 1);
        return record.getExeNumber();
    }

    /**
     * Keeps the map and the list in step: a new record gets the same key format as downloaded ones
     * and goes into both collections.
     */
    protected TaskTemplateExeRecord getOrCreate(String taskId) {
        TaskTemplateExeRecord record = recordMap.get(taskId);
        if (record == null) {
            record = new TaskTemplateExeRecord();
            record.setTaskId(taskId);
            record.setObjKey(getObjKey() + "_" + taskId);
            recordMap.put(taskId, record);
            recordList.add(record);
        }
        return record;
    }

    /**
     * Returns null when there is no record; unlike setState, it never creates one.
     */
    public TaskTemplateExeRecord getRecord(String taskId) {
        return recordMap.get(taskId);
    }

    /**
     * This is the live list, so changes made by callers alter this manager's contents.
     */
    public ArrayList<TaskTemplateExeRecord> getRecordList() {
        return recordList;
    }
}
