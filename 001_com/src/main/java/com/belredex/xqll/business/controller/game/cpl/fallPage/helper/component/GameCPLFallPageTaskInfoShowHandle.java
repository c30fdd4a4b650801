/*
 * Reuses the app CPL task info display for game tasks by setting the type key to "game".
 * castTaskInfo casts the open task to GameTaskInfo, which fails for any other task type.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageTaskInfoShowHandle;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

/**
 * 游戏CPL详情页的任务信息（名称、图标、金额、说明、标签、期限、期数、客服按钮）：同应用CPL的
 * AppprogramCPLFallPageTaskInfoShowHandle，换成游戏的类型键和任务类
 */
public class GameCPLFallPageTaskInfoShowHandle extends AppprogramCPLFallPageTaskInfoShowHandle {

	public GameCPLFallPageTaskInfoShowHandle() {
		super();
		typeKey = "game";
	}

	@Override
	protected TaskBase castTaskInfo(TaskBase taskBase) {
		return (GameTaskInfo) taskBase;
	}
}
