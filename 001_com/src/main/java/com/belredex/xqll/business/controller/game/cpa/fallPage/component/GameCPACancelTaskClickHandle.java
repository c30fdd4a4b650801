/*
 * Handles cancelling the current task from the game CPA fall page through messages. receiveMsg
 * passes each message to five handlers in turn and stops at the first one that returns true. A
 * click on the detail page's cancel button opens a confirm popup. Its confirm runs cancelHelper,
 * which uploads a cancel request tagged with cancelTaskIdCard. The reply with that tag either runs
 * the success path or shows a retry tip, and confirming that tip resends the request. Subclasses
 * replace the type key, the progress manager, the retry user data and the sync id.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.audit.TaskCancelRecordTool;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.UserProgressTaskBase;
import com.belredex.xqll.business.model.general.UserProgressTaskManageBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

public class GameCPACancelTaskClickHandle extends ComponentBase
{
	/**
	 * Sent as idCard with each cancel request. The success and failure handlers accept only
	 * replies whose fromID equals this value.
	 */
	protected String cancelTaskIdCard = "GameCPACancelTaskClickHandle" ;
	protected TaskFallPageOpenRecords taskFallPageOpenRecords ;
	protected UserProgressTaskManageBase<?> userProgressTaskManage ;
	protected MediaInfoManage mediaInfoManage ;
	/** The task type key, retry tip user data and cancel sync id; the appprogram subclass sets its own. */
	protected String typeKey = "game" ;
	protected String cancelFailUserData = "GameCpaFallPageId_cancelTaskFailHandle_error" ;
	protected String cancelTaskSyncId = "HttpApiGameCancelTaskDataSync" ;
	
	public GameCPACancelTaskClickHandle() 
	{
		taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords") ;
		// This calls the overridable getter, so a subclass's override runs here while the base
		// class is still being constructed.
		userProgressTaskManage = getUserProgressTaskManage() ;
		mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey) ;
	}
	
	protected UserProgressTaskManageBase<?> getUserProgressTaskManage()
	{
		return (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage") ;
	}
	
	/** The first progress task as this type's progress task (the cast throws for another type). */
	protected UserProgressTaskBase firstProgressTask()
	{
		// Index 0 is read, so the list must not be empty.
		return (UserProgressGameTask)userProgressTaskManage.getProgressTaskList().get(0) ;
	}
	
	@Override
	public boolean receiveMsg(String fromID, String msgName, Object data)
	{
		// cancelTaskSucHandle returns false on every path. A success reply therefore still passes
		// through the remaining handlers, none of which match it, and receiveMsg returns false for
		// it.
		boolean ret = cancelTaskSucHandle(fromID, msgName, data) ;
		if(ret == false) ret = cancelTaskFailHandle(fromID, msgName, data) ;
		if(ret == false) ret = cancelTaskReTryHandle(fromID, msgName, data) ;
		if(ret == false) ret = cancelTaskClickMsgHandle(fromID, msgName, data) ;
		if(ret == false) ret = cancelClickMsgHandle(fromID, msgName, data) ;
		return ret ;
	}

	protected boolean cancelTaskClickMsgHandle(String fromID, String msgName, Object data)
	{
		if(!fromID.equals("51星球SDK详情页-取消任务")) return false ;
		if(msgName.equals("MSG_CLICK") == false) return false ;
		// Only the two click handlers check the task type; the reply and retry handlers do not.
		if(!isGameType()) return false ;
		sendOpenCancelPopMsg() ;
		return true ;
	}
	
	protected boolean cancelClickMsgHandle(String fromID, String msgName, Object data)
	{
		if(!fromID.equals("PopCancelTaskTipsPopId")) return false ;
		if(!msgName.equals("PopCancelTaskTipsPopUploadClickMsg")) return false ;
		if(!isGameType()) return false ;
		cancelHelper() ;
		return true ;
	}
	
	protected boolean cancelTaskSucHandle(String fromID, String msgName, Object data)
	{
		if(!fromID.equals(cancelTaskIdCard)) return false ;
		if(!msgName.equals("DataSynchronizerUpload")) return false ;
		// The loading view closes before parsing, so it is gone even if parsing throws.
		loaddingClose() ;
		try
		{
			HashMap<String, String> tempParamMap = (HashMap<String, String>)data ;
			String tempStatus = (String)tempParamMap.get("errCode") ;
			// Objects.equals accepts a missing errCode; that case goes to ErrCodeTool with a null
			// status along with errMsg. Any exception, such as data that is not a map, is caught
			// and ignored.
			if(Objects.equals(tempStatus, "10000")) cancelNetWordSucSyncHandle() ;
			else ((ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool")).startHandle(tempStatus, (String)tempParamMap.get("errMsg"));
		}
		catch (Exception e)
		{
		}
		return false ;
	}
	
	protected boolean cancelTaskFailHandle(String fromID, String msgName, Object data)
	{
		if(!fromID.equals(cancelTaskIdCard)) return false ;
		if(!msgName.equals("DataSynchronizerUploadFail")) return false ;
		loaddingClose() ;
		TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage") ;
		tipsManage.setTipsInfo("网络异常，请点击重试！");
		tipsManage.setSureText("重试");
		// This user data becomes part of the confirm message name that cancelTaskReTryHandle waits
		// for.
		tipsManage.setUserData(cancelFailUserData) ;
		tipsManage.showSureTipsPage() ;
		tipsManage.clearPopupInfo() ;
		return true ;
	}
	
	protected boolean cancelTaskReTryHandle(String fromID, String msgName, Object data)
	{
		if(!fromID.equals("PopProcess")) return false ;
		// This matches the tip from cancelTaskFailHandle and resends directly, without
		// cancelHelper's empty-list check.
		if(!msgName.equals(cancelFailUserData + "_确定消息")) return false ;
		sendCancelTaskMsg() ;
		return true ;
	}
	
	protected void sendOpenCancelPopMsg()
	{
		ControlMsgParam tempControlMsgParam = new ControlMsgParam() ;
		Factoray.getInstance().getMsgObject().sendMessage("PopCancelTaskTipsPopOpenMsg", "PopCancelTaskTipsPopId", "", tempControlMsgParam);
	}
	
	protected void cancelHelper()
	{
		// A null or empty progress list gets a failure toast and no request, so firstProgressTask
		// never reads index 0 of an empty list on this path.
		if((userProgressTaskManage.getProgressTaskList() == null) || (userProgressTaskManage.getProgressTaskList().isEmpty()))
		{
			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage") ;
			tipsManage.setTipsInfo("取消任务失败！");
			tipsManage.setCountDown(3);
			tipsManage.showToastTipsPage();
		}
		else sendCancelTaskMsg() ;
	}
	
	protected boolean isCanPlay(String taskKey)
	{
		TaskCancelRecordTool tempCancelRecordTool = (TaskCancelRecordTool)Factoray.getInstance().getTool("TaskCancelRecordTool") ;
		return tempCancelRecordTool.isCanExecute(taskKey) ;
	}
	
	protected void closeTaskDetailPage()
	{
		UIManager tempUIManager = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager) ;
		tempUIManager.backPage();
	}
	
	protected void sendCancelTaskMsg()
	{
		// Either reply handler closes this loading view.
		loaddingShow("取消中...") ;
		UserProgressTaskBase tempProgressTask = firstProgressTask() ;
		ControlMsgParam tempControlMsgParam = new ControlMsgParam() ;
		HashMap<String, Object> tempParamMap = new HashMap<String, Object>() ;
		tempParamMap.put("idCard", cancelTaskIdCard) ;
		tempParamMap.put("vendorKey", tempProgressTask.getVendorKey()) ;
		tempParamMap.put("objectTypeKey", tempProgressTask.getObjectTypeKey()) ;
		tempParamMap.put("taskKey", tempProgressTask.getTaskKey()) ;
		tempParamMap.put("mediaKey", mediaInfoManage.getMediaKey()) ;
		tempParamMap.put("mediaProductID", mediaInfoManage.getAppKey()) ;
		tempParamMap.put("taskStageObjectKey", tempProgressTask.getApplyTaskStageObjectKey()) ;
		tempControlMsgParam.setParam(tempParamMap);
		// The request goes to cancelTaskSyncId, so each subclass routes it to its own sync.
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", cancelTaskSyncId, "", tempControlMsgParam);
	}
	
	protected void cancelNetWordSucSyncHandle()
	{
		// Statistics, clearing of the progress list and page re-init all happen before the toast.
		sendCancelTaskStatisticsMsg() ;//取消任务统计
		clearPlayingData() ;
		sendFallPageInitMsg() ;
		TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage") ;
		tipsManage.setTipsInfo("已取消任务！");
		tipsManage.setCountDown(3);
		tipsManage.showToastTipsPage();
		TaskCancelRecordTool tempCancelRecordTool = (TaskCancelRecordTool)Factoray.getInstance().getTool("TaskCancelRecordTool") ;
		// The cancel count goes up before isCanPlay reads it, so the check includes this cancel.
		// When the task can no longer run, backPage leaves the detail page.
		tempCancelRecordTool.addCancelNum(taskFallPageOpenRecords.getTaskBase().getObjKey()) ;
		if(!isCanPlay(taskFallPageOpenRecords.getTaskBase().getObjKey())) closeTaskDetailPage() ;
	}
	
	protected void sendFallPageInitMsg()
	{
		Factoray.getInstance().getMsgObject().sendMessage("GameCpaFallPageInitStartMsg", "GameCpaFallPageId", "", "");
	}
	
	protected boolean isGameType()
	{
		// A null type key on the task base throws here instead of returning false.
		if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals(typeKey)) return true ;
		return false ;
	}
	
	protected void clearPlayingData()
	{
		// After this the list is empty, so a later cancel click gets cancelHelper's failure toast
		// until the list is filled again.
		userProgressTaskManage.clearList() ;
	}
	
	protected void sendCancelTaskStatisticsMsg()
	{
		ControlMsgParam tempControlMsgParam = new ControlMsgParam() ;
		HashMap<String, Object> tempParamMap = new HashMap<String, Object>() ;
		tempParamMap.put("taskBase", taskFallPageOpenRecords.getTaskBase()) ;
		tempControlMsgParam.setParam(tempParamMap);
		Factoray.getInstance().getMsgObject().sendMessage("CancelTaskStatisticsMsg", "CancelTaskStatisticsId","" ,tempControlMsgParam);
	}
}
