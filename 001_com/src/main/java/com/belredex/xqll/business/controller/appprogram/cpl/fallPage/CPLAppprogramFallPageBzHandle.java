/*
 * Builds the application CPL detail page from components and a state machine. register fills
 * componentObjList with twelve new components: the state machine result handle, the award progress
 * and task detail sync steps, the award progress view, the page handle, the award phase list,
 * award type, bottom button, task info and user info views, the card info sync, and the detection
 * step. The machine registered here is looked up by the same key that AppprogramCPLDetectionHandle
 * uses to mark its step.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramAwardProgressHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLAwardProgressDataSyncHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLDetectionHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageAwardPhaseListShowHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageAwardTypeShowHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageBottomButtonHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageTaskInfoShowHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageUserInfoShowHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLStateMachineResultHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLTaskDetailDataSyncHandle;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCardInfoSyncHandle;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用CPL详情页（51星球CPL详情页，应用任务）的业务管理：状态机T_S_M_APPPROGRAM_CPL_STATE_MACHINE
 * （奖励进度、任务详情、卡信息、检测）完成后展示奖励类型、阶段、用户信息与底部按钮
 */
public class CPLAppprogramFallPageBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        // Each call creates fresh component instances, so components keep no state from an earlier
        // register.
        componentObjList.add(new AppprogramCPLStateMachineResultHandle());
        componentObjList.add(new AppprogramCPLAwardProgressDataSyncHandle());
        componentObjList.add(new AppprogramCPLTaskDetailDataSyncHandle());
        componentObjList.add(new AppprogramAwardProgressHandle());
        componentObjList.add(new AppprogramCPLFallPageHandle());
        componentObjList.add(new AppprogramCPLFallPageAwardPhaseListShowHandle());
        componentObjList.add(new AppprogramCPLFallPageAwardTypeShowHandle());
        componentObjList.add(new AppprogramCPLFallPageBottomButtonHandle());
        componentObjList.add(new AppprogramCPLFallPageTaskInfoShowHandle());
        componentObjList.add(new AppprogramCPLFallPageUserInfoShowHandle());
        componentObjList.add(new AppprogramCardInfoSyncHandle());
        componentObjList.add(new AppprogramCPLDetectionHandle());
    }

    @Override
    protected void registerStateMachine() {
        // The machine is looked up by string key and cast. AppprogramCPLDetectionHandle fetches
        // its machine by this same key.
        stateMachineObj = (StateMachineBase) Factoray.getInstance().getTool("T_S_M_APPPROGRAM_CPL_STATE_MACHINE");
    }
}
