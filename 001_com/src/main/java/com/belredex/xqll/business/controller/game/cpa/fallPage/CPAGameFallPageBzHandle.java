/*
 * Registers the game CPA fall page's component handlers into the inherited componentObjList and
 * leaves the state-machine hook empty. Twelve handlers are added. They cover task info display,
 * page display, the download and save-image step clicks, phase preview and phase detail, and
 * pre-start verification. They also cover button state and the start, cancel, complete and
 * cannot-play popup clicks. Each call to register creates a fresh instance of every handler and
 * adds them in the order written.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPACancelTaskClickHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPACompteleTaskHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPADownloadAppStepClickHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAFallPageButtonHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAFallPageHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAFallPageTaskInfoShowHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAFallPageTaskVerificationHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAImageViewStepHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPANoPlayPopClickHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAPhaseListHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAStageDestailHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPAStartTaskClickHandle;

public class CPAGameFallPageBzHandle extends BusinessControlFactoryBase {

	@Override
	protected void register() {
		componentObjList.add(new GameCPAFallPageTaskInfoShowHandle());//游戏cpa的任务信息展示tool
		componentObjList.add(new GameCPAFallPageHandle());//游戏cpa的页面显示的控制类
		componentObjList.add(new GameCPADownloadAppStepClickHandle());//游戏cpa的下载应用的步骤细节页面的点击事件管理
		componentObjList.add(new GameCPAPhaseListHandle());//游戏cpa的阶段显示预览数据管理
		componentObjList.add(new GameCPAFallPageTaskVerificationHandle());//游戏cpa任务开始前的验证管理类
		componentObjList.add(new GameCPAStageDestailHandle());//游戏cpa的阶段详情管理
		componentObjList.add(new GameCPAImageViewStepHandle());//游戏cpa的保存图片的步骤页面的按钮事件管理控制类
		componentObjList.add(new GameCPAFallPageButtonHandle());//游戏cpa的任务可执行状态和按钮的显示管理控制类
		componentObjList.add(new GameCPAStartTaskClickHandle());//游戏cpa的开始任务点击控制类
		componentObjList.add(new GameCPACancelTaskClickHandle());//游戏cpa的取消任务点击控制类
		componentObjList.add(new GameCPACompteleTaskHandle());//游戏cpa的任务完成点击控制类
		componentObjList.add(new GameCPANoPlayPopClickHandle());//游戏cpa的任务不可执行得toPopWindow点击管理控制类
	}

	/**
	 * Overrides the hook with an empty body, so this page registers no state machine of its own.
	 */
	@Override
	protected void registerStateMachine() {

	}
}
