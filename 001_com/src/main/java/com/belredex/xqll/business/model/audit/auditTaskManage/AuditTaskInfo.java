/*
 * Represents an audit task whose phases sit directly under it. The readPhaseData hook rebuilds
 * phaseObjList from "phaseList", making one PhaseBase per object entry, and each phase reads its
 * own steps. getPhaseObj finds a phase by key with a linear scan of that list.
 */
package com.belredex.xqll.business.model.audit.auditTaskManage;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 审核任务：任务下直接是阶段（"phaseList"），objKey后缀"TaskBase"
 */
public class AuditTaskInfo extends TaskBase {
    protected ArrayList<PhaseBase> phaseObjList = new ArrayList<PhaseBase>();

    @Override
    protected String getObjKeySuffix() {
        return "TaskBase";
    }

    @Override
    protected void readPhaseData(JSONObject obj) {
        // Cleared first so repeated reads do not append duplicate phases.
        phaseObjList.clear();
        JSONArray phases = obj.optJSONArray("phaseList");
        for (int i = 0; phases != null && i < phases.length(); i++) {
            JSONObject phaseJson = phases.optJSONObject(i);
            if (phaseJson == null) {
                continue;
            }
            PhaseBase phase = new PhaseBase();
            phase.creatData(phaseJson, this);
            phaseObjList.add(phase);
        }
        // If no playable phase key is set yet, the first phase becomes the default; with no phases
        // the key stays empty.
        if (cpaCanPlayPhaseObjKey.isEmpty() && !phaseObjList.isEmpty()) {
            cpaCanPlayPhaseObjKey = phaseObjList.get(0).getObjKey();
        }
    }

    public ArrayList<PhaseBase> getPhaseObjList() {
        return phaseObjList;
    }

    /** 按阶段KEY取阶段，没有时null */
    public PhaseBase getPhaseObj(String phaseObjKey) {
        for (PhaseBase phase : phaseObjList) {
            // A phase with a null key never matches, and a null argument matches nothing, so both
            // give null.
            if (phase.getObjKey() != null && phase.getObjKey().equals(phaseObjKey)) {
                return phase;
            }
        }
        return null;
    }
}
