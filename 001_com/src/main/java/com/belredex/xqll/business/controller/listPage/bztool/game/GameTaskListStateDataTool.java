/*
 * Supplies the game-specific pieces that TypeTaskListStateDataTool asks for: the registry keys of
 * the task-config and gained-task-config models, the game phase-state tool, and the rule for
 * whether a task counts as played. A task counts as played when the game replay model holds an
 * order for it.
 */
package com.belredex.xqll.business.controller.listPage.bztool.game;

import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.controller.listPage.bztool.TypeTaskListStateDataTool;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 互动任务列表的数据
 */
public class GameTaskListStateDataTool extends TypeTaskListStateDataTool {
    /**
     * Fetched by key once, when the instance is built, and cast to GamePhaseGetStateTool. A tool
     * of another class registered under that key fails this cast at construction.
     */
    protected GamePhaseGetStateTool phaseTool = (GamePhaseGetStateTool) Factoray.getInstance().getTool("GamePhaseGetStateTool");

    @Override
    protected String getTaskManageKey() {
        return "GameTaskConfigManage";
    }

    @Override
    protected String getGainTaskManageKey() {
        return "GameGainTaskConfigManage";
    }

    @Override
    protected PhaseGetStateToolBase getPhaseTool() {
        return phaseTool;
    }

    @Override
    protected boolean isPlayed(TaskBase taskBase) {
        // Looked up on every call rather than kept in a field.
        GameRePlayManage rePlayManage = (GameRePlayManage) Factoray.getInstance().getModel(GameRePlayManage.objKey);
        return rePlayManage.isTaskHaveOrder(taskBase);
    }
}
