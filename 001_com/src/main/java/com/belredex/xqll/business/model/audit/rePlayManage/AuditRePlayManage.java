package com.belredex.xqll.business.model.audit.rePlayManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户的审核任务重玩数据（注册KEY "MyReplayData"）：做过的任务和它们的阶段订单。
 * 服务器数据{"MyReplayData":[{vendorKey,objectTypeKey,taskKey,...,orderList:[订单...]}]}；
 * 每条记录是注册表里KEY为"<任务objKey>_TaskStageManage"的AuditTaskStage。数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public class AuditRePlayManage extends BusinessModelBase {
    public static final String objKey = "MyReplayData";

    protected ArrayList<AuditTaskStage> playedRecordsList = new ArrayList<AuditTaskStage>();
    protected boolean loadSuc = false;

    @Override
    public void jsonToObj(String json) {
        playedRecordsList.clear();
        loadSuc = false;
        JSONArray list = ModelJsonTool.getRecords(json, objKey);
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null || ModelJsonTool.getString(obj, "vendorKey").isEmpty()
                    || ModelJsonTool.getString(obj, "taskKey").isEmpty()) {
                continue;
            }
            if (ModelJsonTool.getString(obj, "objectTypeKey").isEmpty()) {
                try {
                    obj.put("objectTypeKey", "audit");
                } catch (Exception e) {
                    continue;
                }
            }
            String taskObjKey = TaskBase.creatObjKey(ModelJsonTool.getString(obj, "objectTypeKey"),
                    ModelJsonTool.getString(obj, "vendorKey"), ModelJsonTool.getString(obj, "taskKey"), "TaskBase");
            String stageKey = taskObjKey + AuditTaskStage.KEY_SUFFIX;
            AuditTaskStage stage = (AuditTaskStage) Factoray.getInstance().getModel(stageKey);
            stage.jsonToObj(obj);
            if (!isInTaskStageList(stageKey)) {
                playedRecordsList.add(stage);
            }
        }
        loadSuc = true;
    }

    /** 加入一条重玩记录 */
    public void addList(AuditTaskStage stage) {
        if (stage != null && !playedRecordsList.contains(stage)) {
            playedRecordsList.add(stage);
        }
    }

    /** 重玩记录里是否有这个KEY（"<任务objKey>_TaskStageManage"） */
    public boolean isInTaskStageList(String stageObjKey) {
        return getTaskStage(stageObjKey) != null;
    }

    public AuditTaskStage getTaskStage(String stageObjKey) {
        for (AuditTaskStage stage : playedRecordsList) {
            if (stage.getObjKey() != null && stage.getObjKey().equals(stageObjKey)) {
                return stage;
            }
        }
        return null;
    }

    /** 任务是否有订单 */
    public boolean isTaskHaveOrder(TaskBase taskBase) {
        AuditTaskStage stage = getTaskStage(taskBase.getObjKey() + AuditTaskStage.KEY_SUFFIX);
        return stage != null && !stage.getOrderObjectList().isEmpty();
    }

    /** 按阶段KEY在全部记录里取订单，没有时null */
    public AuditOrderInfo getPhaseOrderObj(String stageObjectKey) {
        for (AuditTaskStage stage : playedRecordsList) {
            AuditOrderInfo order = stage.getOrderObj(stageObjectKey);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    /** 按订单KEY取订单所在的记录，没有时null */
    public AuditTaskStage getTaskStageByOrderKey(String orderKey) {
        for (AuditTaskStage stage : playedRecordsList) {
            if (stage.getOrderObjByOrderKey(orderKey) != null) {
                return stage;
            }
        }
        return null;
    }

    public ArrayList<AuditTaskStage> getPlayedRecordsList() {
        return playedRecordsList;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
