/*
 * Builds the phase rows for one award type of the task recorded as open. creatPhaseShowDataList
 * copies each phase config of that type into a CPLTaskPhaseShowData, in config order. It then
 * calls isComplete, which looks for an order with status "2" for the phase: first in the task's
 * stage model, then in the award progress results of the same stair type. Both models are looked
 * up by task object key plus a suffix, and isComplete tolerates either being null.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramOrderInfo;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.AwardResultInfo;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.TaskAwardProgressManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 应用CPL的阶段展示数据（KEY CplTaskPhaseShowDataHandle）：订单或奖励进度里状态"2"的阶段为已完成
 */
public class CPLTaskPhaseShowDataHandle extends ToolsObjectBase {
    /**
     * The registry key. AppprogramCPLFallPageAwardPhaseListShowHandle fetches this tool by the
     * same string.
     */
    public final static String objKey = "CplTaskPhaseShowDataHandle";

    /**
     * Returns an empty list, never null, when no app task is open or the key matches no award
     * type.
     */
    public ArrayList<CPLTaskPhaseShowData> creatPhaseShowDataList(String awardTypeKey) {
        ArrayList<CPLTaskPhaseShowData> list = new ArrayList<>();
        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        TaskBase taskBase = records.getTaskBase();
        if (!(taskBase instanceof AppprogramTaskInfo)) {
            return list;
        }
        AwardType awardType = ((AppprogramTaskInfo) taskBase).getAwardTypeObj(awardTypeKey);
        if (awardType == null) {
            return list;
        }
        // Example: task key T1 gives T1 plus KEY_SUFFIX here and "T1_TaskAwardProgressManage" on
        // the next line.
        AppprogramTaskStage stage = (AppprogramTaskStage) Factoray.getInstance().getModel(taskBase.getObjKey() + AppprogramTaskStage.KEY_SUFFIX);
        TaskAwardProgressManage progress = (TaskAwardProgressManage) Factoray.getInstance().getModel(taskBase.getObjKey() + "_TaskAwardProgressManage");
        for (TaskPhaseConfig phase : awardType.getTaskPhaseObjList()) {
            CPLTaskPhaseShowData data = new CPLTaskPhaseShowData();
            data.setObjKey(phase.getObjKey());
            data.setState(1);
            data.setAwardTitle(phase.getPhaseName());
            // The user phase money is rounded to two decimals as text for display.
            data.setAwardMoney(BzSystemTool.keepTwoDecimals(phase.getUserPhaseMoney()));
            data.setStairTypeKey(phase.getStairTypeKey());
            data.setPhaseFlags(phase.getPhaseFlags());
            data.setMiaoTi("personal".equals(phase.getPhaseEntryType()));
            // A row stays at state 1 unless a completed order is found for it.
            if (isComplete(stage, progress, phase)) {
                data.setState(2);
            }
            list.add(data);
        }
        return list;
    }

    protected boolean isComplete(AppprogramTaskStage stage, TaskAwardProgressManage progress, TaskPhaseConfig phase) {
        // Stage orders are checked first, and a match there returns before the progress results
        // are read.
        if (stage != null) {
            for (AppprogramOrderInfo order : stage.getOrderObjectList()) {
                // The stage object key must equal the phase key and the status must be exactly
                // "2". Calling equals on the constant means a null status simply fails the match.
                if (phase.getObjKey().equals(order.getStageObjectKey()) && "2".equals(order.getOrderStatus())) {
                    return true;
                }
            }
        }
        if (progress != null) {
            for (AwardResultInfo result : progress.getResultList()) {
                // Results for other stair types are skipped, so an order completed under another
                // award type does not mark this phase.
                if (!result.getStairTypeKey().equals(phase.getStairTypeKey())) {
                    continue;
                }
                for (AppprogramOrderInfo order : result.getTaskStairAwardResultList()) {
                    if (phase.getObjKey().equals(order.getStageObjectKey()) && "2".equals(order.getOrderStatus())) {
                        return true;
                    }
                }
            }
        }
        // Example: phase P1 whose only order, in the stage, has status "1", and no progress match,
        // gives false, so the row stays at state 1.
        return false;
    }
}
