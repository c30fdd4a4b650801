/*
 * One award type (stair) of an app or game task, together with its phases. creatData reads the
 * type's own fields and uses stairTypeKey as the model key. It then rebuilds taskPhaseObjList from
 * the phaseList array, passing each phase the owning task, and getTaskPhaseObj looks phases up by
 * key. Lookups see only what the last creatData call built.
 */
package com.belredex.xqll.business.model.appprogram.appprogramTaskManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 应用、游戏任务的一种奖励方式（阶梯），下有若干阶段
 */
public class AwardType extends BusinessModelBase {
    protected String stairTypeKey = "";
    protected String awardTypeName = "";
    protected String awardTypeDes = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record leaves the three fields as they were.
        if (obj == null) {
            return;
        }
        stairTypeKey = ModelJsonTool.getString(obj, "stairTypeKey");
        awardTypeName = ModelJsonTool.getString(obj, "awardTypeName");
        awardTypeDes = ModelJsonTool.getString(obj, "awardTypeDes");
    }

    /**
     * Phases in array order; creatData refills this list, and getTaskPhaseObjList returns it as it
     * is, not a copy.
     */
    protected ArrayList<TaskPhaseConfig> taskPhaseObjList = new ArrayList<TaskPhaseConfig>();

    /**
     * 读一条奖励方式记录和它的阶段（"phaseList"）；阶段没写stairTypeKey时取奖励方式的
     */
    public void creatData(JSONObject obj, TaskBase task) {
        jsonToObj(obj);
        // This runs after jsonToObj, so the key is the freshly read stairTypeKey, which may be "".
        setObjKey(stairTypeKey);
        // The list is cleared so that a repeated creatData does not append phases to the old ones.
        taskPhaseObjList.clear();
        org.json.JSONArray phases = obj.optJSONArray("phaseList");
        for (int i = 0; phases != null && i < phases.length(); i++) {
            JSONObject phaseJson = phases.optJSONObject(i);
            // Non-object entries are skipped.
            if (phaseJson == null) {
                continue;
            }
            TaskPhaseConfig phase = new TaskPhaseConfig();
            phase.creatData(phaseJson, task);
            // A phase without its own stairTypeKey inherits this type's key; for example, type
            // "s1" with a phase lacking the key gives that phase "s1".
            if (phase.getStairTypeKey().isEmpty()) {
                phase.setStairTypeKey(stairTypeKey);
            }
            taskPhaseObjList.add(phase);
        }
    }

    public ArrayList<TaskPhaseConfig> getTaskPhaseObjList() {
        return taskPhaseObjList;
    }

    /** 按阶段KEY取阶段，没有时null */
    public TaskPhaseConfig getTaskPhaseObj(String phaseObjKey) {
        for (TaskPhaseConfig phase : taskPhaseObjList) {
            // Phases with a null key are skipped and the first match in list order wins, so a
            // later phase with a duplicate key is never returned.
            if (phase.getObjKey() != null && phase.getObjKey().equals(phaseObjKey)) {
                return phase;
            }
        }
        return null;
    }

    public String getStairTypeKey() {
        return stairTypeKey;
    }

    public void setStairTypeKey(String stairTypeKey) {
        this.stairTypeKey = stairTypeKey;
    }

    public String getAwardTypeName() {
        return awardTypeName;
    }

    public void setAwardTypeName(String awardTypeName) {
        this.awardTypeName = awardTypeName;
    }

    public String getAwardTypeDes() {
        return awardTypeDes;
    }

    public void setAwardTypeDes(String awardTypeDes) {
        this.awardTypeDes = awardTypeDes;
    }

}
