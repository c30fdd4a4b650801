/*
 * Flattens a task's award types into one phase list for InfoToolBase, so each phase becomes one
 * reward and one step.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.app;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.InfoToolBase;

import java.util.ArrayList;

/**
 * 应用激励（CPA）任务的悬浮窗信息：各奖励类型的阶段依次为步骤和奖励
 */
public class AppCpaInfoTool extends InfoToolBase {
    public static final String objKey = "AppCpaInfoTool";

    @Override
    protected ArrayList<PhaseBase> getPhaseList(TaskBase task) {
        ArrayList<PhaseBase> list = new ArrayList<>();
        ArrayList<AwardType> awardTypes = task.getAwardTypeObjList();
        // A task with no award type list yields an empty list, giving empty steps and rewards
        // arrays.
        if (awardTypes != null) {
            for (AwardType awardType : awardTypes) {
                // Phases keep award-type order, then phase order: type A with two phases and type
                // B with one give keys 0 and 1 for A and 2 for B.
                list.addAll(awardType.getTaskPhaseObjList());
            }
        }
        return list;
    }
}
