/*
 * Builds audit task info from an AuditTaskInfo's phases, and expands each phase into one step
 * entry per step object instead of the single phase description.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.audit;

import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.InfoToolBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 审核任务的悬浮窗信息：阶段为奖励，阶段里的每个步骤（步骤说明）为一步
 */
public class AuditCpaInfoTool extends InfoToolBase {
    public static final String objKey = "AuditCpaInfoTool";

    @Override
    protected ArrayList<PhaseBase> getPhaseList(TaskBase task) {
        // Any other task type, or a missing phase list, gives no phases; the list is returned as a
        // new ArrayList.
        if (task instanceof AuditTaskInfo && ((AuditTaskInfo) task).getPhaseObjList() != null) {
            return new ArrayList<>(((AuditTaskInfo) task).getPhaseObjList());
        }
        return new ArrayList<>();
    }

    @Override
    protected void addSteps(JSONArray steps, PhaseBase phase, String key) throws JSONException {
        ArrayList<StepBase> stepList = phase.getStepObjList();
        // Phases without step objects fall back to one entry with the phase description under the
        // plain phase key.
        if (stepList == null || stepList.isEmpty()) {
            super.addSteps(steps, phase, key);
            return;
        }
        for (int i = 0; i < stepList.size(); i++) {
            // Step keys append the step index to the phase key: phase "1" with two steps gives
            // "1-0" and "1-1", while its reward keeps "1".
            steps.put(new JSONObject().put("objKey", key + "-" + i).put("des", nonNull(stepList.get(i).getStepDes())));
        }
    }
}
