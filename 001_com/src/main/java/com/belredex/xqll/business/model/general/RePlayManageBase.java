/*
 * Shared parser for a user's replay data. Each valid entry of the recordKey array becomes a stage
 * object fetched from Factoray under the task objKey plus stageSuffix; the stage is filled from
 * the entry and listed once per key. Lookups then search the list by stage key, by task, by stage
 * object key or by order key. Subclasses supply the four keys, and loadSuc becomes true only after
 * a full pass over a found array.
 */
package com.belredex.xqll.business.model.general;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户的重玩数据：做过的任务和它们的阶段订单，审核、应用、游戏任务共用。服务器数据{"<记录KEY>":[{vendorKey,objectTypeKey,
 * taskKey,...,orderList:[订单...]}]}；每条记录是注册表里KEY为"<任务objKey><记录后缀>"的TaskStage。
 * 数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public abstract class RePlayManageBase<O extends OrderInfoBase, S extends TaskStageBase<O>> extends BusinessModelBase {
    /**
     * After jsonToObj this holds one stage per distinct stage key; addList may add more.
     */
    protected ArrayList<S> playedRecordsList = new ArrayList<S>();
    protected boolean loadSuc = false;

    /** 服务器数据里的记录KEY（即注册KEY） */
    protected abstract String recordKey();

    /** 记录没写类型时的objectTypeKey */
    protected abstract String typeKey();

    /** 该类型任务信息的类KEY（任务objKey的最后一段） */
    protected abstract String taskInfoKey();

    /** 重玩记录注册KEY的后缀 */
    protected abstract String stageSuffix();

    @Override
    @SuppressWarnings("unchecked")
    public void jsonToObj(String json) {
        // Cleared and marked unloaded first, so a missing array leaves an empty list and
        // isLoadSuc() false.
        playedRecordsList.clear();
        loadSuc = false;
        JSONArray list = ModelJsonTool.getRecords(json, recordKey());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            // Entries without vendorKey or taskKey are skipped, because both are needed to build
            // the task objKey.
            if (obj == null || ModelJsonTool.getString(obj, "vendorKey").isEmpty()
                    || ModelJsonTool.getString(obj, "taskKey").isEmpty()) {
                continue;
            }
            // Untyped entries get the subclass type written into the JSON itself, so the stage
            // parse below also sees it; if the put fails, the entry is skipped.
            if (ModelJsonTool.getString(obj, "objectTypeKey").isEmpty()) {
                try {
                    obj.put("objectTypeKey", typeKey());
                } catch (Exception e) {
                    continue;
                }
            }
            // For game data both this call and GameTaskStage use "GameTaskInfo", so this key
            // matches the stage's own getTaskObjKey.
            String taskObjKey = TaskBase.creatObjKey(ModelJsonTool.getString(obj, "objectTypeKey"),
                    ModelJsonTool.getString(obj, "vendorKey"), ModelJsonTool.getString(obj, "taskKey"), taskInfoKey());
            String stageKey = taskObjKey + stageSuffix();
            // The unchecked cast assumes that the model under stageKey is of the subclass's stage
            // type.
            S stage = (S) Factoray.getInstance().getModel(stageKey);
            // The stage is parsed even when its key is already listed; only the add is skipped.
            stage.jsonToObj(obj);
            if (!isInTaskStageList(stageKey)) {
                playedRecordsList.add(stage);
            }
        }
        loadSuc = true;
    }

    /** 加入一条重玩记录 */
    public void addList(S stage) {
        // Null stages and stages already contained are ignored; contains compares with equals.
        if (stage != null && !playedRecordsList.contains(stage)) {
            playedRecordsList.add(stage);
        }
    }

    /** 重玩记录里是否有这个KEY（"<任务objKey>_SManage"） */
    public boolean isInTaskStageList(String stageObjKey) {
        return getTaskStage(stageObjKey) != null;
    }

    /**
     * Linear search by objKey that returns the first match, or null.
     */
    public S getTaskStage(String stageObjKey) {
        for (S stage : playedRecordsList) {
            if (stage.getObjKey() != null && stage.getObjKey().equals(stageObjKey)) {
                return stage;
            }
        }
        return null;
    }

    /** 任务是否有订单 */
    public boolean isTaskHaveOrder(TaskBase taskBase) {
        // Example: a game task with objKey K looks for stage "K_GameTaskStageManage". The result
        // is false when that stage is absent or has no orders.
        S stage = getTaskStage(taskBase.getObjKey() + stageSuffix());
        return stage != null && !stage.getOrderObjectList().isEmpty();
    }

    /** 按阶段KEY在全部记录里取订单，没有时null */
    public O getPhaseOrderObj(String stageObjectKey) {
        // Returns the match from the first record that has one, while within a single record
        // TaskStageBase.getOrderObj keeps the last match.
        for (S stage : playedRecordsList) {
            O order = stage.getOrderObj(stageObjectKey);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    /** 按订单KEY取订单所在的记录，没有时null */
    public S getTaskStageByOrderKey(String orderKey) {
        for (S stage : playedRecordsList) {
            if (stage.getOrderObjByOrderKey(orderKey) != null) {
                return stage;
            }
        }
        return null;
    }

    public ArrayList<S> getPlayedRecordsList() {
        return playedRecordsList;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
