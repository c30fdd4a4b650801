/*
 * Reuses the game CPA cancel flow and overrides only its inputs. The constructor swaps the
 * callback id, type key, failure user data and sync id. The overrides supply the app-program
 * progress model, its first task and the app-program page-init message.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.game.cpa.fallPage.component.GameCPACancelTaskClickHandle;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.general.UserProgressTaskBase;
import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 应用CPA详情页的取消任务点击处理：同游戏CPA的GameCPACancelTaskClickHandle，只处理应用任务，
 * 换成应用的进行中任务模型、回调标识、重试提示、同步消息和页面初始化消息。
 */
public class AppprogramCPACancelTaskClickHandle extends GameCPACancelTaskClickHandle
{
	public AppprogramCPACancelTaskClickHandle() 
	{
		super() ;
		cancelTaskIdCard = "AppprogramCPACancelTaskClickHandle" ;
		typeKey = "appprogram" ;
		cancelFailUserData = "AppprogramCpaFallPageId_cancelTaskFailHandle_error" ;
		cancelTaskSyncId = "HttpApiAppprogramCancelTaskDataSync" ;
	}
	
	@Override
	protected UserProgressTaskManageBase<?> getUserProgressTaskManage()
	{
		return (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage") ;
	}
	
	@Override
	protected UserProgressTaskBase firstProgressTask()
	{
		// Takes index 0 with no size check, so the progress list must hold at least one task here,
		// and the cast requires that task to be an app-program task.
		return (UserProgressAppprogramTask)userProgressTaskManage.getProgressTaskList().get(0) ;
	}
	
	@Override
	protected void sendFallPageInitMsg()
	{
		Factoray.getInstance().getMsgObject().sendMessage("AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId", "", "");
	}
}
