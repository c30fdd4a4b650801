/*
 * Base for tasks whose phases sit under award types. readPhaseData rebuilds awardTypeObjList from
 * "awardTypeList", and each AwardType reads its own phases with this task as owner. The lookups
 * search that list, and subclasses supply only the objKey suffix.
 */
package com.belredex.xqll.business.model.appprogram.appprogramTaskManage;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按奖励方式分阶段的任务（应用AppprogramTaskInfo、游戏GameTaskInfo共用）：任务下是奖励方式
 * （"awardTypeList"），每种奖励方式下是阶段；子类只给objKey后缀
 */
public abstract class AwardTypeTaskInfoBase extends TaskBase {

    @Override
    protected void readPhaseData(JSONObject obj) {
        // The list is cleared so that re-reading a record replaces the award types instead of
        // adding to them.
        awardTypeObjList.clear();
        JSONArray awardTypes = obj.optJSONArray("awardTypeList");
        for (int i = 0; awardTypes != null && i < awardTypes.length(); i++) {
            JSONObject awardJson = awardTypes.optJSONObject(i);
            // Non-object entries are skipped.
            if (awardJson == null) {
                continue;
            }
            AwardType awardType = new AwardType();
            awardType.creatData(awardJson, this);
            awardTypeObjList.add(awardType);
        }
        // If no playable phase key is set yet, it defaults to the first phase of the first award
        // type. An existing value is kept, and nothing is set when the first type has no phases,
        // even if a later type has some.
        if (cpaCanPlayPhaseObjKey.isEmpty() && !awardTypeObjList.isEmpty()
                && !awardTypeObjList.get(0).getTaskPhaseObjList().isEmpty()) {
            cpaCanPlayPhaseObjKey = awardTypeObjList.get(0).getTaskPhaseObjList().get(0).getObjKey();
        }
    }

    /** 按阶梯KEY取奖励方式，没有时null */
    public AwardType getAwardTypeObj(String stairTypeKey) {
        // Exact stairTypeKey match; the first match wins.
        for (AwardType awardType : awardTypeObjList) {
            if (awardType.getStairTypeKey().equals(stairTypeKey)) {
                return awardType;
            }
        }
        return null;
    }

    /** 在全部奖励方式中按阶段KEY取阶段，没有时null */
    public TaskPhaseConfig getTaskPhaseObj(String phaseObjKey) {
        // Award types are searched in order, and the first type holding the phase key wins.
        for (AwardType awardType : awardTypeObjList) {
            TaskPhaseConfig phase = awardType.getTaskPhaseObj(phaseObjKey);
            if (phase != null) {
                return phase;
            }
        }
        return null;
    }
}
