/*
 * Builds the reward rows for an audit task's detail page. For each phase of an AuditTaskInfo, it
 * asks PhaseGetStateTool for the execution state. It then fills an AwardListData with the key,
 * money, flags, status text and a title taken from the phase sort. Finished or expired phases,
 * except the last phase, are moved behind the others, and each group keeps its phase order. Any
 * other TaskBase yields an empty list.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool;

import com.belredex.xqll.business.controller.listPage.bztool.audit.PhaseGetStateTool;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

/**
 * 审核任务详情页的奖励列表：每个阶段一行，已完成/已失效的阶段排在后面
 */
public class AwardListHandle extends ToolsObjectBase {
    /**
     * Ten titles, indexed by phase sort minus one; sorts above ten reuse the tenth title.
     */
    protected static final String[] phaseName = {"第一阶段", "第二阶段", "第三阶段", "第四阶段", "第五阶段", "第六阶段", "第七阶段", "第八阶段", "第九阶段", "第十阶段"};

    public ArrayList<AwardListData> creatData(TaskBase taskBase) {
        ArrayList<AwardListData> list = new ArrayList<>();
        if (!(taskBase instanceof AuditTaskInfo)) {
            return list;
        }
        PhaseGetStateTool tool = (PhaseGetStateTool) Factoray.getInstance().getTool("PhaseGetStateTool");
        ArrayList<AwardListData> late = new ArrayList<>();
        ArrayList<PhaseBase> phases = ((AuditTaskInfo) taskBase).getPhaseObjList();
        for (int i = 0; i < phases.size(); i++) {
            PhaseBase phase = phases.get(i);
            int state = tool.getPhaseExeState(phase);
            AwardListData data = new AwardListData();
            data.setPhaseState(state);
            data.setPhaseObjKey(phase.getObjKey());
            data.setMoney(phase.getUserPhaseMoney());
            data.setPhaseFlags(phase.getPhaseFlags());
            // States 5 and 6 mark a phase as done or expired; such rows count as complete and may
            // be moved to the end.
            if (state == 5) {
                data.setDes("已完成");
                data.setComptlePhase(true);
            } else if (state == 6) {
                data.setDes("已失效");
                data.setComptlePhase(true);
            } else {
                data.setDes("+" + phase.getUserPhaseMoney() + "元");
            }
            // A missing or non-numeric sort falls back to 1. For example, sort 0 or -3 gives index
            // max(0, negative) = 0, the first title, and sort 12 gives index 9.
            int sort = 1;
            try {
                if (!SystemTool.isEmpty(phase.getPhaseSort())) sort = Integer.parseInt(phase.getPhaseSort());
            } catch (NumberFormatException ignored) {
            }
            data.setTitle(phaseName[Math.max(0, Math.min(phaseName.length, sort) - 1)]);
            // The last phase stays in place even when complete; for phases A done, B open, C done,
            // the result is B, C, A.
            if (data.isComptlePhase() && i != phases.size() - 1) {
                late.add(data);
            } else {
                list.add(data);
            }
        }
        list.addAll(late);
        return list;
    }
}
