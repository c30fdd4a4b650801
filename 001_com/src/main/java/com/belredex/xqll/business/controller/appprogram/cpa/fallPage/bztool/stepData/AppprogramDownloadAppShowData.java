/*
 * Builds the download step's display data as the parent does. Then, for a step whose phase is an
 * app-program phase config, it asks the phase state tool for the state and may override
 * downloadState.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.stepData;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramPhaseGetStateTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用CPA的下载步骤：阶段不在可做状态（2、7）时显示为不可下载（-4）
 */
public class AppprogramDownloadAppShowData extends DownloadAppShowData {
    @Override
    public void creatData(StepBase step) {
        super.creatData(step);
        if (step.getPhaseObj() instanceof TaskPhaseConfig) {
            AppprogramPhaseGetStateTool tool = (AppprogramPhaseGetStateTool) Factoray.getInstance().getTool("AppprogramPhaseGetStateTool");
            int state = tool.getPhaseExeState((TaskPhaseConfig) step.getPhaseObj());
            // This runs after super.creatData, so it replaces whatever state the parent computed,
            // while steps with other phase types keep the parent's state.
            if (state != 2 && state != 7) downloadState = -4;
        }
    }
}
