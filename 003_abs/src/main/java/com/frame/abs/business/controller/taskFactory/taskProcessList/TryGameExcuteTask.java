/*
 * Runs a trial-game task. receiveMsg passes each UI, activity and app event through a fixed chain
 * of handlers, stops at the first one that claims it, and otherwise falls back to the base class.
 * Opening the task shows a middle page keyed by class and task id, then asks the server for the
 * user's trial gold. The reply fills a coin-progress popup, and pressing its button compares
 * current against target gold to decide whether to send the completion request. The gold request
 * repeats after a delayed timer, when the main or trial web activity comes back, and when a
 * network-error retry message arrives. tryGamePageExistState is set to 1 when the trial page opens
 * and to 0 when the web activity is destroyed, and it gates both the destroy handler and the
 * delayed timer.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.tool.buriedStatistical.BuriedStatisticalDistribution;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.BusinessViewBase;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.TryGamePageManage;
import com.frame.abs.business.view.VideoPlayView.VideoPlayView;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.TimerTool;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 试玩游戏任务处理类
 */
public class TryGameExcuteTask extends ExcuteTaskBase {
	/**
	 * 试玩游戏任务页面管理类
	 */
	private TryGamePageManage tryGamePageManage = new TryGamePageManage();
	/**
	 * 上传工具
	 */
	private Upload uploadNetworkTool = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
	/**
	 * 结果字节数组，保存最近一次网络请求返回的数据
	 */
	private byte[] useResult;
	/**
	 * 试玩页面存在状态：打开试玩页面时置为1，
	 * 收到“WebViewActivity”的 Destroy 通知后置为0。
	 */
	private int tryGamePageExistState;
	/**
	 * Handlers are tried in this order, and the first one to return true ends the chain. Only
	 * events that no handler here claims reach super.receiveMsg, so adding a handler above another
	 * changes which one wins a shared event.
	 */
	@Override
	public boolean receiveMsg(String controlID,String szMsgKey,Object paramObj){
		boolean isHandle = false;
		if(isHandle == false){
			isHandle = middlePageButtonClickProcessing(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = middlePageBackClickProcessing(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = TryGameTipsClickProcessing(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = MiddlePageReStartProcessing(controlID, szMsgKey, paramObj);
		}
		// The destroy handler is consulted only while a trial page is marked open. A web activity
		// destroy seen while the state is 0 falls through to the later handlers.
		if(isHandle == false && tryGamePageExistState == 1){
			isHandle = TryGamePageExistStateDestroyProcessing(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = BaganResumeProcessing(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = TryGameGoldCoinDataGetRetryProcessing(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = TryGameTipsCloseProcessing(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = videoPlayButtonClick(controlID, szMsgKey, paramObj);
		}
		if(isHandle == false){
			isHandle = super.receiveMsg(controlID, szMsgKey, paramObj);
		}
		return (isHandle);
	}

	/**
	 * 试玩游戏，通用视频逻辑试玩处理
	 * @param controlID
	 * @param szMsgKey
	 * @param paramObj
	 * @return
	 */
	protected boolean videoPlayButtonClick(String controlID,@NonNull String szMsgKey,Object paramObj){
		boolean isHandle = false;
		UIManager bussiness = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);

		// Only clicks on the shared video image count, and only when its userData is the tag
		// written by videoBindTask. With any other tag the click is not claimed and passes on down
		// the chain.
		if(szMsgKey.equals("MSG_CLICK") && controlID.equals("小程序通用跳转页-视频图片")){
			UIBaseView baseView = (UIBaseView) paramObj;
			String data = (String) baseView.getUserData();
			String videoBindClass = "TryGameExcuteTask";
			if(data.equals(videoBindClass)){
				TaskTemplateBase taskTemplateObj = getTaskTemplateObj();
				if(taskTemplateObj != null){
					String url = taskTemplateObj.getVideoUrl();
					// The URL comes from the current task template and plays in the shared
					// VideoPlayView. A statistics event carrying this taskId is sent each time it
					// opens.
					VideoPlayView videoPlayView = (VideoPlayView) Factoray.getInstance().getBussiness("VideoPlayView");
					videoPlayView.setVideoUrl(url);
					videoPlayView.openVideo();

					//埋点统计逻辑
					BuriedStatisticalDistribution buriedStatisticalDistribution = (BuriedStatisticalDistribution) Factoray.getInstance().getTool("BuriedStatisticalDistribution");
					HashMap<String, Object> statisticParam = new HashMap<>();
					statisticParam.put("taskId",this.taskId);
					buriedStatisticalDistribution.start("basicIntroductionVideoShowMsg",statisticParam);
				}
				// The click is claimed even when no task template is available, in which case no
				// video opens.
				isHandle = true;
			}
		}
		return (isHandle);
	}

	/**
	 * 视频绑定对应处理控件
	 */
	protected void videoBindTask(){
		// Tags the shared video image so that videoPlayButtonClick claims its clicks. This literal
		// must match the one checked there.
		String controlName = "小程序通用跳转页-视频图片";
		UIImageView imageViewObj = (UIImageView) Factoray.getInstance().getUiObject().getControl(controlName,UIKeyDefine.ImageView);

		String data = "TryGameExcuteTask";
		imageViewObj.setUserData(data);
	}

	/**
	 * "小程序通用跳转页-去阅读按钮" + "MSG_CLICK"处理，即试玩游戏中间提示页，“去完成”按键点击处理
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean middlePageButtonClickProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(id.equals("小程序通用跳转页-去阅读按钮") && msg.equals("MSG_CLICK")){
			UIButtonView button = (UIButtonView) parameter;
			// The button's userData must equal the key that taskMainPageShow passes to
			// showTryGameMiddlePage: Class.toString() plus "_" plus taskId, e.g. "class
			// com.frame.abs.business.controller.taskFactory.taskProcessList.TryGameExcuteTask_42"
			// for task 42. Buttons keyed for another task are not claimed.
			if(button.getUserData().equals(this.getClass()+"_"+taskId)) {
				tryGamePageManage.initTryGamePage();
				// The state is set before the page is shown, so the destroy handler in receiveMsg
				// becomes active and the timer below reads 1.
				setTryGamePageExistState(1);
				tryGamePageManage.showTryGamePage();

				// Runs once after 2000 ms. The callback checks the state again because the web
				// activity may have been destroyed in the meantime; only if it is still 1 does it
				// show the bottom tips and refresh the gold data.
				TimerTool time = (TimerTool) Factoray.getInstance().getTool(FrameKeyDefine.TimerTool + "_TryGameExcuteTask");
				time.setDelyTime(2000);
				time.setRunCount(1);
				time.setCallBack(new TimerTool.TimerCallback() {
					@Override
					public void onTimer(String key, int iCount) {
						if(tryGamePageExistState == 1) {
							tryGamePageManage.showBottomTipsPage();
							tryGameGoldCoinDataGet();
						}
					}
				});
				time.openTimer();

				isHandle = true;
			}
		}
		return (isHandle);
	}
	/**
	 * "小程序通用跳转页-返回按钮" + "MSG_CLICK"处理，关闭顶部提示页与试玩游戏中间页
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean middlePageBackClickProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(id.equals("小程序通用跳转页-返回按钮") && msg.equals("MSG_CLICK")){
			UIButtonView button = (UIButtonView) parameter;
			// Uses the same task key check as the go-to-complete button; on a match both the top
			// tips page and the middle page are closed.
			if(button.getUserData().equals(this.getClass()+"_"+taskId)) {
				tryGamePageManage.closeTopTipsPage();
				tryGamePageManage.closeTryGameMiddlePage();
				isHandle = true;
			}
		}
		return (isHandle);
	}
	/**
	 * 金币奖励提示页面按钮"金币进度提示弹窗-我知道按钮" + "MSG_CLICK"点击处理，对应关闭提示页，流转到发送任务完成事件
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean TryGameTipsClickProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(id.equals("金币进度提示弹窗-我知道按钮") && msg.equals("MSG_CLICK")){
			// The button userData is split on underscores and its first part must equal taskId, so
			// a popup raised for another task is ignored.
			if(this.getControlParamTaskID(parameter) == true){
				// Task state 1 is stored and the middle page's button text is refreshed before the
				// coin comparison, so the text changes whichever branch follows.
				tryGamePageManage.setTaskState(1);
				tryGamePageManage.updateTryGameMiddlePageButtonText();
				// getCurrentGoldCoinInfo also records the current gold in rewardOfGold. Current
				// gold at or above the target takes the completion path.
				if(this.getCurrentGoldCoinInfo(parameter) == true){
					this.taskCompleteProcessing();
				}else{
					this.taskNotCompleteProcessing();
				}
				isHandle = true;
			}
		}
		return (isHandle);
	}
	/**
	 * 试玩游戏金币数据获取处理，即把金币数据设置到缓存
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean TryGameGoldCoinDataGetSuccessProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(id.equals("试玩游戏金币数据网络请求") && msg.equals("网络请求成功")){
			ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
			returnAgreement.jsonToObj((byte[]) parameter);
			// Only error code "10000" counts as success. Any other code goes to ErrCodeTool with
			// the server's message and no popup is shown; either way the response is claimed.
			if(returnAgreement.getErrorCode().equals("10000")){
				String jsonStr = returnAgreement.getInfoContentObj().getValue("returnData");
				int coins = getGoldCoinInData(jsonStr);
				tryGamePageManage.setCurrentGoldCoins(coins);
				// Current and target gold are both set on the page manager before the popup is
				// shown; the target is looked up for this taskId.
				tryGamePageManage.setTargetCoinFormModel(taskId);
				tryGamePageManage.showTryGameCoinTips();
			}else{
				ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
				errCodeTool.startHandle(returnAgreement.getErrorCode(), returnAgreement.getErrorMsg());
			}
			isHandle = true;
		}
		return (isHandle);
	}
	/**
	 * 主Activity返回前台事件处理。
	 * 当前页面为试玩中间页或任务提示页，且中间页绑定的是本任务时，重新获取金币数据。
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean MiddlePageReStartProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(msg.equals("ACTIVITY_RESUME")){
			Activity activity = (Activity) parameter;
			// Only the app's main activity counts here. The trial web activity is handled by
			// BaganResumeProcessing and by the destroy handler.
			if(activity.getLocalClassName().equals("com.frame.appTest.MainActivity")){
				BusinessViewBase businessView = new BusinessViewBase();
				// The refresh happens only if the visible view is the top tips template or the
				// middle page, and the middle page still carries this task's key. Otherwise the
				// event stays unclaimed and passes on down the chain.
				if(this.getCurrentPageIsPageID() == true) {
					UIPageBaseView backgroundPage = (UIPageBaseView) businessView.getUiFactoryObj().getControl("小程序通用跳转页",UIKeyDefine.Page);
					String pageData = (String) backgroundPage.getUserData();
					if(pageData.equals(this.getClass()+"_"+taskId)){
						this.tryGameGoldCoinDataGet();
						isHandle = true;
					}
				}
			}
		}
		return isHandle;
	}

	/**
	 * 试玩WebViewActivity返回前台事件处理
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean ActivityResumeProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(msg.equals("ACTIVITY_RESUME")){
			Activity activity = (Activity) parameter;
			if(activity.getLocalClassName().equals("com.duoyou.task.sdk.WebViewActivity")){
				this.tryGameGoldCoinDataGet();
			}
			isHandle = true;
		}
		return(isHandle);
	}

	/**
	 * 试玩游戏页面销毁处理，仅用于设置页面存在状态
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean TryGamePageExistStateDestroyProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		// Reached only while the state is 1. Setting it to 0 makes a pending timer callback from
		// middlePageButtonClickProcessing skip the bottom tips and the gold request.
		if(msg.equals("ACTIVITY_DESTROY")){
			Activity activity = (Activity) parameter;
			if(activity.getLocalClassName().equals("com.duoyou.task.sdk.WebViewActivity")){
				this.setTryGamePageExistState(0);
				isHandle = true;
			}
		}
		return(isHandle);
	}

	/**
	 * APP回到前台事件处理，若为试玩WebViewActivity则重新获取金币数据
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean BaganResumeProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		// APP_BEGAN with the trial web activity as its parameter refreshes the gold data. Any
		// other activity leaves the event unclaimed.
		if(msg.equals("APP_BEGAN")){
			Activity activity = (Activity) parameter;
			if(activity.getLocalClassName().equals("com.duoyou.task.sdk.WebViewActivity")){
				this.tryGameGoldCoinDataGet();
				isHandle = true;
			}
		}
		return(isHandle);
	}

	/**
	 * 试玩游戏金币信息获取，网络异常处理
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean TryGameGoldCoinDataGetErrorProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(id.equals("试玩游戏金币数据网络请求") && msg.equals("网络请求异常")){
			// The retry key is built as handleType_contentType_taskId and handed to the tips page
			// as user data. TryGameGoldCoinDataGetRetryProcessing matches those same three parts
			// against an incoming message key.
			String customMsg = "networkdAbnormalRetry_试玩游戏金币请求重试_" + taskId;
			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			String content = "网络异常，请点击重试！";
			tipsManage.setTipsInfo(content);
			tipsManage.setSureText("重试");
			tipsManage.setUserData(customMsg);
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
			isHandle = true;
		}
		return(isHandle);
	}

	/**
	 * 试玩游戏金币信息获取重试事件处理
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean TryGameGoldCoinDataGetRetryProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		HashMap<String,String> useData = new HashMap<>();
		// The message key is parsed, not the control id. When parsing fails, the && chain stops
		// before the map lookups, which would return null on the empty map. All three parts must
		// match, with taskId compared as a string.
		boolean isUseData = this.networkAbnormalCustomParmAnalysis(msg, useData);
		if (isUseData == true && useData.get("handleType").equals("networkdAbnormalRetry")
				&& useData.get("contentType").equals("试玩游戏金币请求重试")
				&& useData.get("taskId").equals(String.valueOf(taskId))) {
			this.tryGameGoldCoinDataGet();
			isHandle = true;
		}
		return(isHandle);
	}

	/**
	 * 任务提示居上关闭按钮点击事件处理，关闭顶部提示页
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	private boolean TryGameTipsCloseProcessing(String id,String msg,Object parameter){
		boolean isHandle = false;
		if(id.equals("任务提示居上-关闭按钮") && msg.equals("MSG_CLICK")){
			tryGamePageManage.closeTopTipsPage();
			isHandle = true;
		}
		return(isHandle);
	}

	/**
	 * 网络异常定制解析
	 * @param controlID
	 * @param useData
	 * @return
	 */
	protected boolean networkAbnormalCustomParmAnalysis(String controlID,  HashMap<String,String> useData){
		boolean isOk = false;
		// The key must split into exactly four parts on "_", and the fourth is not stored. For
		// "networkdAbnormalRetry_试玩游戏金币请求重试_42_x" the map gets handleType, contentType and taskId
		// "42". String.split drops trailing empty parts, so "a_b_c_" gives three parts and returns
		// false with the map left empty.
		String[] modelKeys = controlID.split("_");
		if(modelKeys.length == 4){
			isOk = true;
			useData.put("handleType",modelKeys[0]);
			useData.put("contentType",modelKeys[1]);
			useData.put("taskId",modelKeys[2]);
		}
		return(isOk);
	}

	/**
	 * 额外数据提取，即UIbutton的userData
	 * userData标准格式为：taskId_currentGoldCoins_targetGoldCoins（各参数通过下划线连接）
	 * @param parameter
	 * @return
	 */
	private boolean getCurrentGoldCoinInfo(Object parameter){
		boolean isOk = true;
		UIButtonView button = (UIButtonView) parameter;
		String userData = (String) button.getUserData();
		// Expects at least three parts, with the second and third numeric. Fewer parts throw
		// ArrayIndexOutOfBoundsException and non-numeric ones throw NumberFormatException; neither
		// is caught here.
		String[] str = userData.split("_");
		int currentGoldCoins = Integer.parseInt(str[1]);
		int targetGoldCoins = Integer.parseInt(str[2]);
		// rewardOfGold takes the current gold, not the target. For "42_300_500" it stores "300"
		// and the method returns false because 300 < 500; "42_500_500" returns true.
		rewardOfGold = ""+currentGoldCoins;
		if(currentGoldCoins < targetGoldCoins){
			isOk = false;
		}
		return (isOk);
	}

	/**
	 * Overridden with an empty body, so the base cumulative-reward step does nothing for this
	 * task. rewardOfGold is set in getCurrentGoldCoinInfo instead.
	 */
	@Override
	protected void setUseRewardGold(){
		//试玩游戏不设置累计奖励金币
	}
	/**
	 * 网络请求获取信息后，判断任务结束走任务完成流程
	 */
	private void taskCompleteProcessing(){
		// The popup is closed before the state check, so it closes even when the completion
		// request is not sent.
		this.closeGoldCoinTips();
		if(this.getCurrentTaskInfo() == true){
			this.sendTaskCompleteRqeustHandleMsg();
		}
	}
	/**
	 * 网络请求获取信息后，判断任务未结束逻辑处理
	 */
	private void taskNotCompleteProcessing(){
		this.closeGoldCoinTips();
	}
	/**
	 * 判断当前页面是否为指定UI
	 * @return
	 */
	private boolean getCurrentPageIsPageID(){
		boolean isOk = false;
		BusinessViewBase businessView = new BusinessViewBase();
		UIManager pUIManger = (UIManager) businessView.getUiFactoryObj().getBussiness(UIKeyDefine.UIManager);
		String currentPage = pUIManger.getCurrentView();
		// An exact match on the current view name; only these two names return true.
		if(currentPage.equals("任务提示居上模板") || currentPage.equals("小程序通用跳转页")){
			isOk = true;
		}
		return isOk;
	}
	/**
	 * 获取当前任务进行状态准备
	 * 获取任务管理器对象
	 * 获取当前任务执行信息，判断当前任务状态
	 * @return
	 */
	private boolean getCurrentTaskInfo(){
		boolean isOk = true;
		PersonInfoRecord  personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
		TaskTemplateExeRecordManage taskTemplateExeRecordManage = this.getTaskManagementObj(personInfoRecord.getUserId());
		// Only state 4 blocks the completion request; every other value allows it.
		int state = taskTemplateExeRecordManage.getState(taskId);
		if(state == 4){
			isOk = false;
		}
		return isOk;
	}
	/**
	 * 获取对应用记录对象数据库
	 * @param userID
	 */
	private TaskTemplateExeRecordManage getTaskManagementObj(String userID){
		// The lookup key includes the server's formatted current date, so a different day gives a
		// different record object key.
		String objKey = this.getTaskManagementObjKey(userID);
		TaskTemplateExeRecordManage taskTemplateExeRecordManage = (TaskTemplateExeRecordManage) Factoray.getInstance().getModel(objKey);
		return taskTemplateExeRecordManage;
	}
	/**
	 * @Title:			getTaskManagementObjKey 
	 * @Description:	获取历史任务记录管理对象名称，形如"xxxxxxxxx_yyyyMMdd_TaskTemplateExeRecordManage"，			1、xxxxxxxxx：为用户id
    			2、yyyyMMdd：为日期信息
	 * @param userID
	 * @return */
	private String getTaskManagementObjKey(String userID){
		ServerInfo serverInfoObj = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
		String nowDate = serverInfoObj.getFormatTime();
		// Joins the user id, the formatted server date and the literal TaskTemplateExeRecordManage
		// with underscores.
		return (userID + "_" + nowDate + "_" + "TaskTemplateExeRecordManage");
	}
	/**
	 * @Description:	发送网络请求获取试玩游戏金币信息
	 */
	private void tryGameGoldCoinDataGet(){
		// The loading page stays up until either listener callback closes it.
		PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
		String tipsContent = "正在请求金币情况";
		pageTool.setLoaddingTipContent(tipsContent);
		pageTool.showLoaddingPage();

		SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
		String requestUrl = softInfo.getRequestDoMain();
		String requestObjKey = "CallbackBzDataManager";
		String requestMsgKey = "getTrialGold";


		RequestAgreement agreement = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");
		InfoContent infoContent = new InfoContent();
		agreement.setServerObjKey(requestObjKey);
		agreement.setServerMsgKey(requestMsgKey);
		/**
		 * 设置报文信息
		 */
		PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
		// The body carries a fixed type and the current user id. The serialised agreement is sent
		// as the single form field "data".
		infoContent.setValue("type","duoYouTrialGame");//任务类型
		infoContent.setValue("userId",personInfoRecord.getUserId());
		agreement.setInfoContentObj(infoContent);
		agreement.objToJson();

		Map<String, String> map = new HashMap<String, String>();
		map.put("data", agreement.getAgreementJson());

		HttpListener listener = new HttpListener(){
			@Override
			public void onProgress(String id, long progress, long total, Object param) {
				System.out.println("Loading");
			}
			@Override
			public void onSuccess(String id, byte[] result, Object param) {
				// The result bytes are cloned into useResult, and that copy is what the success
				// handler parses.
				TryGameExcuteTask.this.useResult = null;
				TryGameExcuteTask.this.useResult = result.clone();
				pageTool.closeLoaddingPage();
				TryGameGoldCoinDataGetSuccessProcessing("试玩游戏金币数据网络请求", "网络请求成功", useResult);
				// The request entry is removed from the upload tool's map after handling, both on
				// success and on failure.
				uploadNetworkTool.del_mapHttpRequst(id);
			}
			@Override
			public void onSuccess(String id, String result, Object param) {
			}
			@Override
			public void onFailure(String id, String msg, Object param) {
				pageTool.closeLoaddingPage();
				// The failure message is passed along, but the handler does not read it; it only
				// raises the retry tip.
				TryGameGoldCoinDataGetErrorProcessing("试玩游戏金币数据网络请求", "网络请求异常", msg);
				uploadNetworkTool.del_mapHttpRequst(id);
			}
		};
		// taskId is passed as the request's param argument; the listener callbacks here do not
		// read it.
		uploadNetworkTool.beganAsynUpload(requestUrl, requestObjKey, map, map.size(), listener, taskId);
	}
	/**
	 * @Description:	从returnData中读取totalGoldNumber，解析失败时返回0
	 * @return */
	private int getGoldCoinInData(String returnData){
		// Because the result starts at 0, a failed parse leads the success handler to show 0
		// current gold in the popup.
		int i = 0;
		try{
			JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
			String currentGoldCoins = jsonTool.jsonToObject(returnData).getString("totalGoldNumber");
			i = Integer.parseInt(currentGoldCoins);
		}catch(Exception e){

		}
		return(i);
	}
	/**
	 * 关闭金币进度提示页
	 */
	protected void closeGoldCoinTips(){
		tryGamePageManage.closeTryGameCoinTips();
	}

	/**
	 * 额外数据提取，即UIbutton的userData
	 * userData标准格式为：taskId_currentGoldCoins_targetGoldCoins（各参数通过下划线连接）
	 * @param parameter
	 * @return
	 */
	private boolean getControlParamTaskID(Object parameter){
		boolean isOk = false;
		UIButtonView button = (UIButtonView) parameter;
		String userData = (String) button.getUserData();
		String[] str = userData.split("_");
		// Only the first underscore-separated part is compared. An empty userData splits into one
		// empty part and does not match.
		if(taskId.equals(str[0])) {
			isOk = true;
		}
		return isOk;
	}

	@Override
	protected void taskMainPageShow(){
		/**
		 * 试玩游戏任务重写
		 */
		String data = this.getClass()+"_"+taskId;
		tryGamePageManage.showTryGameMiddlePage(data);
		// The gold data is requested right away, before the start statistics are sent and the
		// video is bound.
		this.tryGameGoldCoinDataGet();

		StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
		// A fresh "BusinessExeStart" identifier is created and used as the timestamp of the start
		// event.
		statisticUniqueIIdentifyManage.createUniqueIIdentify("BusinessExeStart");
		StatisticalSendTool statisticalSendTool = (StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
		statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("BusinessExeStart"));
		statisticalSendTool.setBehaviorType("appVactionStart");
		statisticalSendTool.sendStatisticsMessage("167", "task_misad", "m_action_single_app_mission_ad_start", "0", "0");

		//绑定视频
		videoBindTask();
	}
	@Override
	protected void currentTaskCompleteHandle(){
		// The base completion handling runs first; then the finish event is sent with a new
		// "BusinessExeFinish" identifier.
		super.currentTaskCompleteHandle();
		StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
		statisticUniqueIIdentifyManage.createUniqueIIdentify("BusinessExeFinish");
		StatisticalSendTool statisticalSendTool = (StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
		statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("BusinessExeFinish"));
		statisticalSendTool.setBehaviorType("appVactionFinish");
		statisticalSendTool.sendStatisticsMessage("167", "task_misad", "m_action_single_app_mission_ad_suc", "0", "0");
	}

	@Override
	protected void sendTaskEndMsg(){
		UIManager pUIManager = (UIManager) new BusinessViewBase().getUiFactoryObj().getBussiness(UIKeyDefine.UIManager);
		pUIManager.inputDisStack("任务提示居上模板");
		// Every open instance of the trial web activity is finished, not only the first one found.
		ArrayList<Activity> activity = EnvironmentTool.getInstance().getActivitys();
		if(activity.size() > 0){
			for(int i=0; i<activity.size(); i++){
				Activity activity1 = activity.get(i);
				if(activity1.getLocalClassName().equals("com.duoyou.task.sdk.WebViewActivity")){
					activity1.finish();
				}
			}
		}
		//关闭小程序通用跳转页
		pUIManager.closePage("小程序通用跳转页");
		// The base end message is sent last, after the trial web activity and the middle page are
		// closed.
		super.sendTaskEndMsg();
	}

	public TryGamePageManage getTryGamePageManage() {
		return tryGamePageManage;
	}

	public void setTryGamePageManage(TryGamePageManage tryGamePageManage) {
		this.tryGamePageManage = tryGamePageManage;
	}

	public Upload getUploadNetworkTool() {
		return uploadNetworkTool;
	}

	public void setUploadNetworkTool(Upload uploadNetworkTool) {
		this.uploadNetworkTool = uploadNetworkTool;
	}

	public int getTryGamePageExistState() {
		return tryGamePageExistState;
	}

	/**
	 * Writes the flag read by receiveMsg's destroy gating and by the delayed timer callback; this
	 * class only ever sets it to 1 or 0.
	 */
	public void setTryGamePageExistState(int tryGamePageExistState) {
		this.tryGamePageExistState = tryGamePageExistState;
	}
}
