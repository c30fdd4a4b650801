/*
 * Runs the verification flow for a game CPA landing page by reacting to framework messages. When
 * the page opens, it starts task detection for the task held in the TaskFallPageOpenRecords tool
 * and tells the page to initialise. When that detection completes, it syncs supplementary device
 * info and then requests detail data. Once detection has finished with result 0, it may also show
 * a timeout or other-task-in-progress popup. The idCard and gainIdCard keys tag outgoing requests
 * so replies route back to the matching handler, and every failure popup's confirm message
 * re-sends the failed request. Resource-download replies are handled only when their download flag
 * equals assetApplyIdFlag.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import android.widget.Toast;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ResourceFileDownloadHandle;
import com.belredex.xqll.business.controller.listPage.bztool.game.GameCPATaskExecutionValidationTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.NeedUpdateTaskListTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Component that claims or passes on each message through receiveMsg; every outgoing request is
 * built from the task currently held by the TaskFallPageOpenRecords tool.
 */
public class GameCPAFallPageTaskVerificationHandle extends ComponentBase {
	
	/**
	 * Download flag sent with resource requests; both resource handlers ignore any reply whose
	 * flag differs, so replies meant for other components pass through.
	 */
	protected String assetApplyIdFlag = "GameCPAFallPageTaskVerificationHandleAssetApplyIdFlag";
	/**
	 * Source entries for initLoadData, which copies URL, local file and status into the delivered
	 * list by index; it must hold at least as many entries as that list, or the lookup throws into
	 * the caller's catch.
	 */
	protected ArrayList<FileDownload> fileDownloadList = new ArrayList<FileDownload>();
	/**
	 * Sender key for detail-data replies and device-info sync replies; downloadSucMsgHandle,
	 * downloadErrorMsgHandle and cardSyncSucMsgHandle match on it, and the card retry popup key is
	 * built from it.
	 */
	protected String idCard = "GameCPAFallPageTaskVerificationHandleIDCard";
	/**
	 * Sender key for gain-task detail replies, matched by the gain handlers and used to build the
	 * gain retry popup key.
	 */
	protected String gainIdCard = "gainGameCPAFallPageTaskVerificationHandleIDCard";
	// 游戏轻量级cpa任务有效校验工具
	protected GameCPATaskExecutionValidationTool gameCPATaskExecutionValidationTool;
	// 落地页打开的任务记录
	protected TaskFallPageOpenRecords taskFallPageOpenRecords;
	protected TaskDetectionFactory taskDetectionFactory;
	
	/**
	 * All three tools come from the Factoray registry once here; some handlers re-fetch
	 * TaskFallPageOpenRecords before reading it.
	 */
	public GameCPAFallPageTaskVerificationHandle(){
		gameCPATaskExecutionValidationTool = (GameCPATaskExecutionValidationTool) Factoray.getInstance().getTool("GameCPATaskExecutionValidationTool");
		taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
		taskDetectionFactory = (TaskDetectionFactory)Factoray.getInstance().getTool("TaskDetectionTool");
	}
	
	@Override
	public boolean receiveMsg(String msgFromObj, String msgName, Object messageInfo) {
		boolean isReceiveMsg = false;
		isReceiveMsg = applyDownloadSucMsgHandle(msgFromObj, msgName, messageInfo);
		if(!isReceiveMsg){
			isReceiveMsg = applyDownloadFinishMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = pageOpenMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = downloadSucMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = downloadErrorMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = downloadErrorRetryMsgHandle(msgFromObj, msgName, messageInfo);
		}		
		if(!isReceiveMsg){
			isReceiveMsg = gainDownloadSucMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = gainDownloadErrorMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = detectionCompleteMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = gainDownloadErrorRetryMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			isReceiveMsg = reTryInitMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			// 补充设备信息同步完成消息处理
			isReceiveMsg = cardSyncSucMsgHandle(msgFromObj, msgName, messageInfo);
		}
		if(!isReceiveMsg){
			// 补充设备信息同步失败的重新请求消息处理
			isReceiveMsg = cardNetWorkFailRetry(msgFromObj, msgName, messageInfo);
		}
		return isReceiveMsg;
	}
	// 资源申请成功消息
	protected boolean applyDownloadSucMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;
		
		// Reply to a resource apply request; only a matching download flag leads to copying file
		// data and starting the download.
		if(msgFromObj.equals("ResourceFileDownloadHandle") && msgName.equals("ResourceFileDownloadAppLySuc")){
			try {
				ControlMsgParam controlMsgParam = (ControlMsgParam) messageInfo;
				HashMap<String, Object> params = (HashMap<String, Object>) controlMsgParam.getParam();
				Object downloadFlag = params.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
				// A null params map or missing flag throws here and falls into the catch, which
				// shows a toast and leaves the message unclaimed.
				if(downloadFlag.equals(assetApplyIdFlag)){
					applyDownloadAssetsSucHandle(controlMsgParam);
					isReceiveMsg = true;
				}
			} catch (Exception e) {
				TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
				tipsManage.setTipsInfo("任务信息展示列表页面处理业务,申请下载资源成功,传参错误");
				tipsManage.showToastTipsPage();
				tipsManage.clearPopupInfo();
			}
		}
		
		return isReceiveMsg;
	}
	// 申请全部下载完成消息
	protected boolean applyDownloadFinishMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;
		
		// All files for a flag have finished; for this component's flag the popup icon is
		// refreshed before ResourceFileDownloadHandle is told to clear.
		if(msgFromObj.equals("ResourceFileDownloadHandle") && msgName.equals("ResourceFileDownloadComplete")){
			try {
				ControlMsgParam controlMsgParam = (ControlMsgParam) messageInfo;
				HashMap<String, Object> params = (HashMap<String, Object>) controlMsgParam.getParam();
				String downloadFlag = (String)params.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
				if(downloadFlag.equals(assetApplyIdFlag)){
					// 发送弹窗图标更新消息
					sendUpdatePopIconMsg();
					// 发送消息 - 成功下载
					sendDownloadFinishHandle(assetApplyIdFlag);
					isReceiveMsg = true;
				}
			} catch (Exception e) {
				TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
				tipsManage.setTipsInfo("资源下载处理完成,传参错误");
				tipsManage.showToastTipsPage();
				tipsManage.clearPopupInfo();
			}
		}
		
		return isReceiveMsg;
	}
	// 界面打开消息处理
	protected boolean pageOpenMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		// Starts as true, so a page-open message with no recorded task is still claimed; a
		// non-game task returns false so later handlers can still see it.
		boolean isReceiveMsg = true;
		
		if(msgFromObj.equals("51星球SDK详情页")&& msgName.equals("PAGE_OPEN")){
			// Re-fetched so the task read here is the one most recently recorded for the opened
			// page.
			taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			TaskBase tempTaskBase = taskFallPageOpenRecords.getTaskBase();
			if(tempTaskBase==null){
				return isReceiveMsg;
			}
			
			if(isGameType()==false){
				return false;
			}
			
			// Detection starts before the init message; its completion arrives later as
			// TaskDetectionCompleteMsg and is handled by detectionCompleteMsgHandle.
			taskDetectionFactory.startDetection(tempTaskBase);
			sendInitMsg();
		}else{
			isReceiveMsg = false;
		}
		
		return isReceiveMsg;
	}
	
	protected boolean gainDownloadSucMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;
		
		// Gain-task detail reply: any errCode other than "10000" closes loading, goes back a page
		// and toasts errMsg; on success the normal detail sync is sent, whose reply returns under
		// idCard.
		if(msgFromObj.equals(gainIdCard)&& msgName.equals("DataSynchronizerDowload")){
			try{
				HashMap<String,String> result = (HashMap<String,String>)messageInfo;// 网络请求返回结果
				String errCode = result.get("errCode");// 错误码
				if(!Objects.equals(errCode,"10000")){
					// 请求错误
					loaddingClose();
					UIManager uiManager = (UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
					uiManager.backPage();
					Toast.makeText(EnvironmentTool.getInstance().getApplicationContext(), result.get("errMsg"), Toast.LENGTH_SHORT).show();
				}else{
					// 请求成功，请求详情数据
					sendDataSyncMsg();
				}
			}catch(Exception e){
				showErrTips("我玩过的数据同步处理类","我玩过的数据同步处理类 - 加载数据网络请求成功消息处理 - 消息参数错误");
			}
			
			// The message is claimed even when the cast fails and the error tips are shown.
			isReceiveMsg = true;
		}
		return isReceiveMsg;
	}

	protected boolean gainDownloadErrorMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;

		// On failure, the popup's user data doubles as the retry key; confirming it comes back
		// from "PopProcess" as that key plus "_确定消息", which gainDownloadErrorRetryMsgHandle
		// matches.
		if(msgFromObj.equals(gainIdCard) && msgName.equals("DataSynchronizerDowloadFail")){
			loaddingClose();

			// 申请下载过程失败
			String userData = gainIdCard +"_stateMachine_reuqest_error";
			// 错误信息提示
			TipsManage tipsManage=(TipsManage)Factoray.getInstance().getBussiness("TipsManage");// 错误信息提示处理业务
			tipsManage.setTipsInfo("网络异常，请重试！");// 设置提示信息
			tipsManage.setSureText("确定");// 设置确认按钮文字
			tipsManage.setUserData(userData); // 设置用户数据
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();

			isReceiveMsg = true;
		}

		return isReceiveMsg;
	}

	protected boolean detectionCompleteMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;

		// Matches on the message name alone; the sender must equal the recorded task's objKey, so
		// only completion of this page's task continues the flow.
		if(msgName.equals("TaskDetectionCompleteMsg")){
			taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			TaskBase tempTaskBase = taskFallPageOpenRecords.getTaskBase();
			// Only billing type "0" tasks take the device-info sync step; other billing types and
			// a missing task leave the message unclaimed.
			if(tempTaskBase==null || !tempTaskBase.getBillingType().equals("0")){
				return isReceiveMsg;
			}

			if(isGameType()==false){
				return false;
			}

			if(msgFromObj.equals(tempTaskBase.getObjKey())){
				// 检测完成，同步补充设备信息
				sendCardInfoSyncMsg();
				isReceiveMsg = true;
			}
		}

		return isReceiveMsg;
	}

	protected boolean gainDownloadErrorRetryMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;
        // The confirm key equals the user data set in gainDownloadErrorMsgHandle plus "_确定消息", so
        // both strings must change together.
        if(msgFromObj.equals("PopProcess") && msgName.equals(gainIdCard +"_stateMachine_reuqest_error_确定消息")){
            sendGainTaskInfoSyncMsg();
            isReceiveMsg = true;
        }
		return isReceiveMsg;
	}
	// 数据信息下载完成消息处理
	protected boolean downloadSucMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;
		
		// Detail-data reply sent by sendDataSyncMsg; success tells the page to initialise, and any
		// other errCode is passed to ErrCodeTool.
		if(msgFromObj.equals(idCard)&& msgName.equals("DataSynchronizerDowload")){
			try{
				HashMap<String,String> result = (HashMap<String,String>)messageInfo;// 网络请求返回结果
				String errCode = result.get("errCode");// 错误码
				if(!Objects.equals(errCode,"10000")){
					// 请求错误
					ErrCodeTool errCodeTool = (ErrCodeTool)Factoray.getInstance().getTool("ErrCodeTool");
					errCodeTool.startHandle(result.get("errCode"),result.get("errMsg"));
				}else{
					// 请求成功，初始化页面
					sendInitMsg();
				}
			}catch(Exception e){
				showErrTips("我玩过的数据同步处理类","我玩过的数据同步处理类 - 加载数据网络请求成功消息处理 - 消息参数错误");
			}
			
			isReceiveMsg = true;
		}
		return isReceiveMsg;
	}

	protected boolean downloadErrorMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;

		// The popup key uses the literal "GameCpaFallPageId" rather than idCard, and
		// downloadErrorRetryMsgHandle matches that same literal.
		if(msgFromObj.equals(idCard) && msgName.equals("DataSynchronizerDowloadFail")){
			// 申请下载过程失败
			String userData = "GameCpaFallPageId" +"_stateMachine_reuqest_error";
			// 错误信息提示
			TipsManage tipsManage=(TipsManage)Factoray.getInstance().getBussiness("TipsManage");// 错误信息提示处理业务
			tipsManage.setTipsInfo("网络异常，请重试！");// 设置提示信息
			tipsManage.setSureText("确定");// 设置确认按钮文字
			tipsManage.setUserData(userData); // 设置用户数据
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();

			isReceiveMsg = true;
		}

		return isReceiveMsg;
	}

	protected boolean downloadErrorRetryMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;
		// Confirming the network-error popup re-sends the detail sync request.
		if(msgFromObj.equals("PopProcess") && msgName.equals("GameCpaFallPageId" +"_stateMachine_reuqest_error_确定消息")){
			sendDataSyncMsg();
			isReceiveMsg = true;
		}
		return isReceiveMsg;
	}
	// 是否为游戏类型
	protected boolean isGameType(){
		// Requires a recorded task; pageOpenMsgHandle and detectionCompleteMsgHandle check for
		// null before calling this.
		TaskBase taskBase = this.taskFallPageOpenRecords.getTaskBase();
		String objType = taskBase.getObjTypeKey();
		if(objType.equals("game")){
			return true;
		}
		return false;
	}
	// 其他任务进行中提醒弹窗
	protected void otherPlayingTaskPop(){
		// 获取当前玩的任务key
		String userPlayingTaskObjKey = GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey((UserProgressGameTask)((UserProgressGameTaskManage)Factoray.getInstance().getModel("GameUserProgressTaskManage")).getProgressTaskList().get(0));
		// 获取当前玩的任务对象
		GameTaskInfo otherPlayingTaskInfo = (GameTaskInfo)((GameTaskManage)Factoray.getInstance().getModel("GameTaskConfigManage")).getTaskObj(userPlayingTaskObjKey);

		// The first entry of the user progress list is taken as the task in play; only a task
		// still found in the config model is queued for a list refresh.
		if(otherPlayingTaskInfo!=null){
			((NeedUpdateTaskListTool)Factoray.getInstance().getTool("NeedUpdateTaskListTool")).addUpdateTask(otherPlayingTaskInfo);
		}

		// Empties the resource file list shared with initLoadData.
		fileDownloadList.clear();

		// The popup is sent even when the playing task is no longer in the config model.
		sendOpenOtherTaskPopMsg(otherPlayingTaskInfo);
	}

	protected boolean reTryInitMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;
		// Retry request from the page itself: it re-sends the detail sync and re-runs the task
		// validity checks.
		if(msgFromObj.equals("GameCpaFallPageId") && msgName.equals("GameCpaFallPageRetryMsg")){
			retryInitPageHelper();
			isReceiveMsg = true;
		}
		return isReceiveMsg;
	}

	protected boolean cardSyncSucMsgHandle(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;

		if(msgFromObj.equals(idCard)&& msgName.equals("SdkCardSyncCompleteMsg")){
			// Loading was shown by sendCardInfoSyncMsg and is closed on either result.
			loaddingClose();
			HashMap<String,String> result = (HashMap<String,String>)messageInfo;
			String resultCode = result.get("result");
			// A result of "0" means the sync succeeded; any other value shows a retry popup whose
			// confirm message is matched by cardNetWorkFailRetry.
			if(resultCode.equals("0")){
				// 补充设备成功
				openPageHelper();
			}else{
				// 补充设备网络失败，给出提示
				String userData = idCard +"_completeSyncFailMsgHandle_error";
				// 错误信息提示
				TipsManage tipsManage=(TipsManage)Factoray.getInstance().getBussiness("TipsManage");// 错误信息提示处理业务
				tipsManage.setTipsInfo("网络异常，请点击重试！");// 设置提示信息
				tipsManage.setSureText("重试");// 设置确认按钮文字
				tipsManage.setUserData(userData); // 设置用户数据
				tipsManage.showSureTipsPage();
				tipsManage.clearPopupInfo();
			}

			isReceiveMsg = true;
		}

		return isReceiveMsg;
	}

	protected boolean cardNetWorkFailRetry(String msgFromObj, String msgName, Object messageInfo){
		boolean isReceiveMsg = false;

		if(msgFromObj.equals("PopProcess") && msgName.equals(idCard +"_completeSyncFailMsgHandle_error_确定消息")){
			sendCardInfoSyncMsg();
			isReceiveMsg = true;
		}

		return isReceiveMsg;
	}

	/**
	 * Shows loading and asks the "SdkCardId" handler to sync; the reply is expected back from
	 * idCard as SdkCardSyncCompleteMsg.
	 */
	protected void sendCardInfoSyncMsg(){
		loaddingShow("加载中...");
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("idCard",idCard);
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("CardInfoSyncMsg", "SdkCardId", "", controlMsgParam);
	}

	protected void openPageHelper(){
		// A gain task with no award types first fetches gain details, which then lead to the
		// detail sync and page init; any other task inits the page directly. The cast requires the
		// recorded task to be a GameTaskInfo.
		if(((TaskBase)this.taskFallPageOpenRecords.getTaskBase()).isGainTask() && ((GameTaskInfo)this.taskFallPageOpenRecords.getTaskBase()).getAwardTypeObjList().isEmpty()){
			sendGainTaskInfoSyncMsg();
		}else{
			sendInitMsg();
		}
		// Checked only once detection has stopped with result 0: an execution state of -1 opens
		// the timeout popup, -2 opens the other-task popup, and any other value shows nothing. For
		// example, result 0 with state -2 calls otherPlayingTaskPop.
		TaskDetectionBase taskDetectionBase = taskDetectionFactory.getResult(this.taskFallPageOpenRecords.getTaskBase());
		if(taskDetectionBase!=null && !taskDetectionBase.isRun()){
			if(taskDetectionBase.getResult() == 0) {
				// 检测已结束，判断任务是否有效
				int userPlayingIndex = gameCPATaskExecutionValidationTool.getTaskExecutionState((GameTaskInfo)this.taskFallPageOpenRecords.getTaskBase());
				if(userPlayingIndex == -1){
					// 任务时效已结束，弹出超时提醒
					taskTimeOutPop();
				}else if(userPlayingIndex == -2){
					// 其他任务进行中,弹窗提醒用户
					otherPlayingTaskPop();
				}
			}
		}
	}

	protected void retryInitPageHelper(){
		// Same validity checks as openPageHelper, but it always starts with a fresh detail sync
		// instead of choosing between gain sync and init.
		sendDataSyncMsg();
		TaskDetectionBase taskDetectionBase = taskDetectionFactory.getResult(this.taskFallPageOpenRecords.getTaskBase());
		if(taskDetectionBase!=null && !taskDetectionBase.isRun()){
			if(taskDetectionBase.getResult() == 0) {
				// 检测已结束，判断任务是否有效
				int userPlayingIndex = gameCPATaskExecutionValidationTool.getTaskExecutionState((GameTaskInfo)this.taskFallPageOpenRecords.getTaskBase());
				if(userPlayingIndex == -1){
					// 任务时效已结束，弹出超时提醒
					taskTimeOutPop();
				}else if(userPlayingIndex == -2){
					// 其他任务进行中,弹窗提醒用户
					otherPlayingTaskPop();
				}
			}
		}
	}
	// 任务超时弹窗
	protected void taskTimeOutPop(){
	    // Opens the timeout popup; the message carries no task data.
	    Factoray.getInstance().getMsgObject().sendMessage("PopTimeOutOpenMsg", "PopTimeOutId", "" ,"");
	}
	// 发送其他任务游玩中弹窗提醒消息
	protected void sendOpenOtherTaskPopMsg(TaskBase taskBase){
		MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,Object> param = new HashMap<String,Object>();
		// A null task means the playing task is gone from the config model, so the popup shows an
		// empty image, a placeholder name and a zero amount.
		if(taskBase == null){
			// 此时任务已经下架
			param.put("imageUrl","");
			param.put("taskName","任务已下架");
			param.put("taskMoney","0.0"+mediaInfoManage.getVirtualCurrencyName());
		}else {
			param.put("imageUrl", taskBase.getTaskIconOnlineUrl());
			param.put("taskName", taskBase.getTaskName());
			// The reward is converted by BzSystemTool.moneyToGold and then followed by the media's
			// virtual currency name.
			param.put("taskMoney", BzSystemTool.moneyToGold(taskBase.getUserRewardMoney()) + mediaInfoManage.getVirtualCurrencyName());
		}
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("PopSwitchPageOpenMsg", "PopSwitchPageId", "" ,controlMsgParam);
	}
	
	// 发送消息 - 下载完成
	protected void sendDownloadFinishHandle(String downloadFlag) {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,String> param = new HashMap<String,String>();
		param.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);
		controlMsgParam.setParam(param);
		// Tells ResourceFileDownloadHandle that the files under this flag are done.
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDwonloadSucClearStart", "ResourceFileDownloadHandle", "" ,controlMsgParam);
	}
	
	protected void sendUpdatePopIconMsg(){
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,String> param = new HashMap<String,String>();
		TaskFallPageOpenRecords taskToDownloadRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
		// Uses the recorded task's local icon path, so the image update is sent only after the
		// files have finished downloading.
		param.put("imageUrl",taskToDownloadRecords.getTaskBase().getTaskIconLoacalUrl());
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("PopSwitchPageImageUpdateMsg", "PopSwitchPageId", "" ,controlMsgParam);
	}
	
	protected void applyDownloadAssetsSucHandle(ControlMsgParam controlMsgParam){
		initLoadData(controlMsgParam);
	}
	
	protected void initLoadData(ControlMsgParam controlMsgParam){
		HashMap<String,Object> params = (HashMap<String,Object>) controlMsgParam.getParam();
		String downloadFlag = (String)params.get(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG);
		// The flag is checked again so direct calls that skip applyDownloadSucMsgHandle still
		// ignore other components' replies.
		if(!(downloadFlag.equals(assetApplyIdFlag))){
			// 如果监听标记不统一，不处理
			return;
		}
		
		ArrayList<FileDownload> downloadFileList = (ArrayList<FileDownload>)params.get(ResourceFileDownloadHandle.CustomConst.FILE_LIST);// 获取下载列表
		// Fills each delivered entry from fileDownloadList at the same index before starting; for
		// a delivered list of 2, entries 0 and 1 of fileDownloadList are read.
		for(int i=0;i<downloadFileList.size();i++){
			FileDownload file = (FileDownload)(downloadFileList.get(i));
			file.setHttpUrl(fileDownloadList.get(i).getHttpUrl());
			file.setLocalSaveFile(fileDownloadList.get(i).getLocalSaveFile());
			file.setStatus(fileDownloadList.get(i).getStatus());
        }
		
		// 发送申请开始消息
		sendStartDownloadAssetsMsg(downloadFlag);
	}
	// 发送申请下载资源消息
	protected void sendApplyImageAssetsMsg(String downloadFlag,int applyLength) {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,Object> param = new HashMap<String,Object>();
		param.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);
		param.put(ResourceFileDownloadHandle.CustomConst.APPLY_LENGTH, applyLength);
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileDownloadAppLy", "ResourceFileDownloadHandle", "" ,controlMsgParam);
	}
	// 发送申请开始资源消息
	protected void sendStartDownloadAssetsMsg(String downloadFlag) {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,Object> param = new HashMap<String,Object>();
		param.put(ResourceFileDownloadHandle.CustomConst.DOWNLOAD_FLAG, downloadFlag);
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("ResourceFileClearStart", "ResourceFileDownloadHandle", "" ,controlMsgParam);
	}
	
	// 发送请求详情数据消息
	protected void sendDataSyncMsg(){
		// This local variable hides the field and is fetched fresh, so the request is built from
		// the task recorded at send time.
		TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,Object> param = new HashMap<String,Object>();
		MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
		param.put("idCard", idCard);
		// The object type is always sent as "game"; the reply comes back tagged with idCard to
		// downloadSucMsgHandle or downloadErrorMsgHandle.
		param.put("objectTypeKey", "game");
		param.put("mediaKey", mediaInfoManage.getMediaKey());
		param.put("mediaProductID", mediaInfoManage.getAppKey());
		param.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
		param.put("taskKey",taskFallPageOpenRecords.getTaskBase().getTaskKey());
		param.put("taskObjKey",taskFallPageOpenRecords.getTaskBase().getObjKey());
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGameTaskDetailDataSync", "" ,controlMsgParam);
	}

	protected void sendGainTaskInfoSyncMsg(){
		// Shows loading, which gainDownloadSucMsgHandle and gainDownloadErrorMsgHandle later close
		// on failure; unlike the detail sync, this request sends the task's own object type.
		loaddingShow("加载中...");
		MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
		TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String,Object> param = new HashMap<String,Object>();
		param.put("idCard",gainIdCard);
		param.put("mediaKey",mediaInfoManage.getMediaKey());
		param.put("mediaProductID",mediaInfoManage.getAppKey());
		param.put("objTypeKey",taskFallPageOpenRecords.getTaskBase().getObjTypeKey());
		param.put("vendorKey",taskFallPageOpenRecords.getTaskBase().getVendorKey());
		param.put("taskKey",taskFallPageOpenRecords.getTaskBase().getTaskKey());
		controlMsgParam.setParam(param);
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGainTaskDetailSyncMsg", "" ,controlMsgParam);
	}

	protected void sendInitMsg(){
		// Closes any loading indicator before telling the page to initialise, because several
		// paths that lead here showed it.
		loaddingClose();
	    Factoray.getInstance().getMsgObject().sendMessage("GameCpaFallPageInitStartMsg", "GameCpaFallPageId", "" ,"");
	}

}
