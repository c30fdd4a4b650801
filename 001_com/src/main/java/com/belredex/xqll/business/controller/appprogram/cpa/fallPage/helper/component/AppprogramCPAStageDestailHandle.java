/*
 * Adapts the game CPA stage detail handling to application tasks through constructor values and
 * two hooks, a task cast and the step list builder. Its fall page id and phase detail message
 * equal those set in AppprogramCPAPhaseListHandle, so both handles work on the same page.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppprogramStepDataHandle;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAStageDestailHandle;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 应用CPA详情页的步骤列表：同游戏CPA的GameCPAStageDestailHandle，换成应用的类型、页面消息、
 * 弹窗/下载标识和步骤工具。
 */
public class AppprogramCPAStageDestailHandle extends GameCPAStageDestailHandle{

	/**
	 * typeKey matches the "appprogram" value that AppprogramCPANoPlayPopClickHandle sets.
	 */
	public AppprogramCPAStageDestailHandle() {
		super();
		popIdCard="AppprogramCPAStageDestailHandlePopIdCard";
		completeIdCard="AppprogramCPAStageDestailHandleCompleteIdCard";
		assetApplyIdFlag="AppprogramCPAStageDestailHandleApplyFlags";
		typeKey="appprogram";
		fallPageId="AppprogramCpaFallPageId";
		phaseDetailInitStartMsg="AppprogramCpaFallPageFhaseDetailInitStartMsg";
		updateStepViewMsg="FallPageAppprogramUpdateStepViewMsg";
	}

	@Override
	protected TaskBase castTaskBase(TaskBase taskBase) {
		// Only a type check: the same object is returned, and a non-app task throws
		// ClassCastException.
		return (AppprogramTaskInfo) taskBase;
	}

	@Override
	protected ArrayList<StepDataBase> creatStepList(TaskPhaseConfig config) {
		// Steps are built only from the phase config's step object list. A null config throws
		// here.
		AppprogramStepDataHandle helper=(AppprogramStepDataHandle)Factoray.getInstance().getTool("AppprogramStepDataHandle");
		return helper.creatList(config.getStepObjList());
	}
}
