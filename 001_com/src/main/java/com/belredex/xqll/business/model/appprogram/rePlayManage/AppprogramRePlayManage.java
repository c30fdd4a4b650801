package com.belredex.xqll.business.model.appprogram.rePlayManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用户的应用任务重玩数据（注册KEY "AppprogramMyReplayData"）：做过的任务和它们的阶段订单。
 * 服务器数据{"AppprogramMyReplayData":[{vendorKey,objectTypeKey,taskKey,...,orderList:[订单...]}]}；
 * 每条记录是注册表里KEY为"<任务objKey>_AppprogramTaskStageManage"的AppprogramTaskStage。数据为空或格式错误时列表为空，isLoadSuc()为false
 */
public class AppprogramRePlayManage extends BusinessModelBase {
    public static final String objKey = "AppprogramMyReplayData";

    protected ArrayList<AppprogramTaskStage> playedRecordsList = new ArrayList<AppprogramTaskStage>();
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
                    obj.put("objectTypeKey", "appprogram");
                } catch (Exception e) {
                    continue;
                }
            }
            String taskObjKey = TaskBase.creatObjKey(ModelJsonTool.getString(obj, "objectTypeKey"),
                    ModelJsonTool.getString(obj, "vendorKey"), ModelJsonTool.getString(obj, "taskKey"), "AppprogramTaskInfo");
            String stageKey = taskObjKey + AppprogramTaskStage.KEY_SUFFIX;
            AppprogramTaskStage stage = (AppprogramTaskStage) Factoray.getInstance().getModel(stageKey);
            stage.jsonToObj(obj);
            if (!isInTaskStageList(stageKey)) {
                playedRecordsList.add(stage);
            }
        }
        loadSuc = true;
    }

    /** 加入一条重玩记录 */
    public void addList(AppprogramTaskStage stage) {
        if (stage != null && !playedRecordsList.contains(stage)) {
            playedRecordsList.add(stage);
        }
    }

    /** 重玩记录里是否有这个KEY（"<任务objKey>_AppprogramTaskStageManage"） */
    public boolean isInTaskStageList(String stageObjKey) {
        return getTaskStage(stageObjKey) != null;
    }

    public AppprogramTaskStage getTaskStage(String stageObjKey) {
        for (AppprogramTaskStage stage : playedRecordsList) {
            if (stage.getObjKey() != null && stage.getObjKey().equals(stageObjKey)) {
                return stage;
            }
        }
        return null;
    }

    /** 任务是否有订单 */
    public boolean isTaskHaveOrder(TaskBase taskBase) {
        AppprogramTaskStage stage = getTaskStage(taskBase.getObjKey() + AppprogramTaskStage.KEY_SUFFIX);
        return stage != null && !stage.getOrderObjectList().isEmpty();
    }

    /** 按阶段KEY在全部记录里取订单，没有时null */
    public AppprogramOrderInfo getPhaseOrderObj(String stageObjectKey) {
        for (AppprogramTaskStage stage : playedRecordsList) {
            AppprogramOrderInfo order = stage.getOrderObj(stageObjectKey);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    /** 按订单KEY取订单所在的记录，没有时null */
    public AppprogramTaskStage getTaskStageByOrderKey(String orderKey) {
        for (AppprogramTaskStage stage : playedRecordsList) {
            if (stage.getOrderObjByOrderKey(orderKey) != null) {
                return stage;
            }
        }
        return null;
    }

    public ArrayList<AppprogramTaskStage> getPlayedRecordsList() {
        return playedRecordsList;
    }

    public boolean isLoadSuc() {
        return loadSuc;
    }
}
