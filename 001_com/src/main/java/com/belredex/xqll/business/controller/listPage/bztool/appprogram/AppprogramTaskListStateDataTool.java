/*
 * Binds the shared list builder to app program tasks: configured tasks come from the
 * "AppprogramTaskManage" model, gained ones from "AppprogramGainTaskConfigManage", row states from
 * the app program phase-state tool, and a task counts as played when the replay model reports an
 * order for it.
 */
package com.belredex.xqll.business.controller.listPage.bztool.appprogram;

import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.controller.listPage.bztool.TypeTaskListStateDataTool;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用任务列表的数据
 */
public class AppprogramTaskListStateDataTool extends TypeTaskListStateDataTool {
    /**
     * Fetched once when this tool is constructed and reused for every row and every rebuild of the
     * list.
     */
    protected AppprogramPhaseGetStateTool phaseTool = (AppprogramPhaseGetStateTool) Factoray.getInstance().getTool("AppprogramPhaseGetStateTool");

    @Override
    protected String getTaskManageKey() {
        return "AppprogramTaskManage";
    }

    @Override
    protected String getGainTaskManageKey() {
        return "AppprogramGainTaskConfigManage";
    }

    @Override
    protected PhaseGetStateToolBase getPhaseTool() {
        return phaseTool;
    }

    @Override
    protected boolean isPlayed(TaskBase taskBase) {
        AppprogramRePlayManage rePlayManage = (AppprogramRePlayManage) Factoray.getInstance().getModel(AppprogramRePlayManage.objKey);
        // Feeds the "我玩过的" filter; a task without an order can still appear there if its current
        // phase is PLAYING.
        return rePlayManage.isTaskHaveOrder(taskBase);
    }
}
