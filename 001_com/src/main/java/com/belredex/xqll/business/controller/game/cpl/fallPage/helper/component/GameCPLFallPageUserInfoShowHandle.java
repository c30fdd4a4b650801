/*
 * Reuses the app CPL user info display on the game CPL page. The constructor sets the game type
 * key, page id and init message. The VIP code and the user info list both come from the open
 * task's game award progress model, which is looked up again on each call.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLFallPageUserInfoShowHandle;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.UserInfoObj;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.TaskAwardProgressGameManage;
import com.belredex.xqll.frame.base.Factoray;

import java.util.ArrayList;

/**
 * 游戏CPL详情页的用户信息（设备ID、VIP码、用户信息的显示与复制）：同应用CPL的
 * AppprogramCPLFallPageUserInfoShowHandle，换成游戏的类型键、用户信息初始化消息和游戏的任务进度模型
 */
public class GameCPLFallPageUserInfoShowHandle extends AppprogramCPLFallPageUserInfoShowHandle {

	public GameCPLFallPageUserInfoShowHandle() {
		super();
		typeKey = "game";
		pageMsgId = "GameCplPageId";
		userInfoInitMsgKey = "GameCplUserInfoTypeInitMsg";
	}

	/**
	 * The model key is the task's objKey plus a suffix. For example, objKey "t1" gives
	 * "t1_TaskAwardProgressGameManage".
	 */
	protected TaskAwardProgressGameManage getTaskAwardProgressGameManageObj() {
		String key = taskFallPageOpenRecords.getTaskBase().getObjKey() + "_TaskAwardProgressGameManage";
		TaskAwardProgressGameManage taskAwardProgressManage = (TaskAwardProgressGameManage) Factoray.getInstance().getModel(key);
		return taskAwardProgressManage;
	}

	@Override
	protected String getVipCode() {
		// Both getters need a task to be open and its progress model to be registered under the
		// derived key.
		return getTaskAwardProgressGameManageObj().getVipCode();
	}

	@Override
	protected ArrayList<UserInfoObj> getUserInfoList() {
		return getTaskAwardProgressGameManageObj().getUserInfoList();
	}
}
