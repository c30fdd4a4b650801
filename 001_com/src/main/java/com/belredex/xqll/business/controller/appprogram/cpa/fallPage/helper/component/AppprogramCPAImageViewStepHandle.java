/*
 * Reuses the game CPA image-view handler. The constructor replaces the type key and error tip
 * name, and overrides supply the app-program mode key and the phase state tool.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAImageViewStepHandle;
import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramPhaseGetStateTool;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用CPA步骤的二维码图片浏览器处理类：同游戏CPA的GameCPAImageViewStepHandle，只处理应用任务，
 * 换成应用的模式键、阶段状态工具和错误提示名。
 */
public class AppprogramCPAImageViewStepHandle extends GameCPAImageViewStepHandle {

    public AppprogramCPAImageViewStepHandle() {
        // These fields are assigned after super(), so they replace any values the parent
        // constructor set.
        super();
        typeKey = "appprogram";
        errTipsName = "应用CPA步骤通用图片查看处理类";
    }

    @Override
    protected String defaultModeKey() {
        return "appprogramCPAImageViewStepHandle";
    }

    @Override
    protected PhaseGetStateToolBase getPhaseGetStateTool() {
        return (AppprogramPhaseGetStateTool) Factoray.getInstance().getTool("AppprogramPhaseGetStateTool");
    }
}
