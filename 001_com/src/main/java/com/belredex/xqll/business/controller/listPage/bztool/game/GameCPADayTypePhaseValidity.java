/*
 * Applies the same validity rule as the audit PhaseValidityTool, but to game phases. A phase is
 * rejected only when its state is LOSE_EFFICACY or COOLING.
 */
package com.belredex.xqll.business.controller.listPage.bztool.game;

import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 互动CPA任务（按天分阶段）阶段的有效性：任务没过期、阶段没失效，且上一阶段的冷却已过（冷却中的阶段今天不能做）
 */
public class GameCPADayTypePhaseValidity extends ToolsObjectBase {

    public boolean isPhaseValidity(PhaseBase phase) {
        // The game state tool is fetched by its own key, so the state comes from game replay
        // orders and game progress rather than audit data.
        PhaseGetStateToolBase tool = (GamePhaseGetStateTool) Factoray.getInstance().getTool("GamePhaseGetStateTool");
        int state = tool.getPhaseState(phase);
        return state != PhaseGetStateToolBase.LOSE_EFFICACY && state != PhaseGetStateToolBase.COOLING;
    }
}
