/*
 * Reuses the app CPL detail page handler for games. The constructor swaps the parent's ids, type
 * key, message keys and statistics tool key for game values. The two overrides let the parent
 * clear the game phase key and read reward types from the open task as a game task.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageHandle;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;

import java.util.ArrayList;

/**
 * 游戏CPL详情页的页面处理（返回、打开、刷新、攻略、客服、领取类任务的详情拉取）：同应用CPL的
 * AppprogramCPLFallPageHandle，换成游戏的类型键、领取请求的idCard、本页消息、统计工具、阶段键和任务类
 */
public class GameCPLFallPageHandle extends AppprogramCPLFallPageHandle {

	public GameCPLFallPageHandle() {
		super();
		gainIdCard = "GameCPLFallPageHandle";
		typeKey = "game";
		pageMsgId = "GameCplPageId";
		detailSyncMsgKey = "GameCplDownloadSyncDataMsg";
		awardTypeInitMsgKey = "GameCplPageAwardInitMsg";
		statisticsToolKey = "GameCplStatisticsTool";
	}

	@Override
	protected void clearPhaseObjKey() {
		taskFallPageOpenRecords.setGamePhaseObjKey("");
	}

	@Override
	protected ArrayList<AwardType> getAwardTypeObjList() {
		// Requires the open task to be a GameTaskInfo; any other task type fails the cast.
		return ((GameTaskInfo) taskFallPageOpenRecords.getTaskBase()).getAwardTypeObjList();
	}
}
