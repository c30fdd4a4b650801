/*
 * Uploads user behaviour report data and offers a retry when the upload fails. A start request
 * carries its keys in a ControlMsgParam map; startTaskHandle records them when the request's
 * idCard matches this handler's own idCard, then passes them to the model-layer synchronizer. An
 * upload-failure message sent under idCard opens a confirm popup. Confirming that popup makes
 * sendActionUpload post a new start request with status "4", built from the stored keys. The
 * vendorKey, objectTypeKey and taskKey fields are the state shared between the start request and
 * the retry.
 */
package com.belredex.xqll.business.controller.dataSync.helper.component.general;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.gainInitBzHandle.bztool.GainInfoManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

//用戶行為報告數據同步處理
public class UserBehaviorReportSyncHandle extends ComponentBase {

	protected GainInfoManage gainInfoManage = (GainInfoManage) Factoray.getInstance().getModel("GainInfoManage");

	/**
	 * Upload-failure messages are accepted only when their sender name equals this value. Start
	 * requests update the stored keys only when their idCard equals it.
	 */
	protected String idCard = "AppTaskInstallCompleteToolIdCard";//同步標識字

	/**
	 * Empty until a start request with a matching idCard arrives. The three key fields are then
	 * read back when building the retry request.
	 */
	protected String vendorKey = "";
	protected String objectTypeKey = "";
	protected String taskKey = "";
	
	@Override
	public boolean receiveMsg(String aObj, String aAction, Object aInfo) {
		// Each handler returns true only when it consumed the message, so the next handler is
		// tried only after a false result.
		boolean tResult =startTaskHandle(aObj, aAction, aInfo);
		if (!tResult) {
			tResult = syncSucMsgHandle(aObj, aAction, aInfo);
		}
		if (!tResult) {
			tResult = syncFailMsgHandle(aObj, aAction, aInfo);
		}
		return tResult;
	}

	//開始任務請求消息處理
	protected boolean startTaskHandle(String aObj, String aAction, Object aInfo) {
		boolean tResult = false;
		// tResult is never set to true in this branch, so a start request still returns false and
		// receiveMsg goes on to try the other two handlers.
		if ((aObj.equals("HttpApiUserBehaviorReportSync")) && (aAction.equals("HttpApiStartUpload"))) {
			try {
				//解析控件消息參數
				ControlMsgParam tControlMsgParam = (ControlMsgParam) aInfo;
				HashMap<String, String> tContolParam = (HashMap<String, String>) tControlMsgParam.getParam();
				String tIdCard = tContolParam.get("idCard");
				String tVendorKey = tContolParam.get("vendorKey");
				String tObjectTypeKey = tContolParam.get("objectTypeKey");
				String tTaskKey = tContolParam.get("taskKey");
				String tStatus = tContolParam.get("status");
				
				// Requests with another idCard are still synced but leave the stored keys alone. A
				// null idCard throws here, and the catch below shows the error tips instead of
				// syncing.
				if(tIdCard.equals(idCard)) {
					vendorKey = tVendorKey;
					objectTypeKey = tObjectTypeKey;
					taskKey = tTaskKey;
				}
				
				DataSynchronizer tDataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
				HashMap<String, String> tData = new HashMap<String, String>();
				tData.put("vendorKey", tVendorKey);
				tData.put("objectTypeKey", tObjectTypeKey);
				tData.put("taskKey", tTaskKey);
				tData.put("status", tStatus);
				
				// The same map is registered with GainInfoManage and passed to the synchronizer.
				gainInfoManage.addSyncHash(tData);
				
				MFreeDataSynchronizer tMFreeDataSynchronizer = (MFreeDataSynchronizer) tDataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
				if(tMFreeDataSynchronizer != null) {
					tMFreeDataSynchronizer.startSyn("AppTaskController", "userBehaviorReport", "upload", tIdCard, tData);
				}else {
					this.showErrTips("无M层数据同步器获取异常", "开始任务请求消息处理 - 无M层数据同步器获取异常");	
				}
			} catch (Exception e) {
				this.showErrTips("开始任务同步处理类", "开始任务同步处理类-开始任务请求消息处理-控件消息参数错误");
			}
		}
		return tResult;
	}

	//上传失败消息处理
	protected boolean syncSucMsgHandle(String aObj, String aAction, Object aInfo) {
		boolean tResult = false;
		// The popup's user data is idCard plus "_syncSucMsgHandle_error". syncFailMsgHandle waits
		// for that same text followed by a confirm suffix.
		if ((aObj.equals(idCard)) && (aAction.equals("DataSynchronizerUploadFail"))) {
			String tpopbuttonUserCode = idCard + "_syncSucMsgHandle_error";// 弹窗控件上传标识
			//显示确定提示页
			TipsManage tTipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			tTipsManage.setTipsInfo("网络异常，请点击重试！");
			tTipsManage.setSureText("重试");
			tTipsManage.setUserData(tpopbuttonUserCode);
			tTipsManage.showSureTipsPage();
			// clearPopupInfo runs only after showSureTipsPage, so the settings above are used
			// first.
			tTipsManage.clearPopupInfo();

			tResult = true;
		}
		return tResult;
	}

	//重试确认消息处理
	protected boolean syncFailMsgHandle(String aObj, String aAction, Object aInfo) {
		boolean tResult = false;
		String tpopbuttonUserCode = idCard + "_syncSucMsgHandle_error_确定消息";//弹窗控件上传标识
		if ((aObj.equals("PopProcess")) && (aAction.equals(tpopbuttonUserCode))) {
			//重试操作
			sendActionUpload("4");
			tResult = true;
		}
		return tResult;
	}
	
	/**
	 * The keys are read when the thread runs, not when it is created, so a start request handled
	 * in between changes what gets sent.
	 */
	protected void sendActionUpload(String aStatus) {
		(new Thread(new Runnable() {
			@Override
			public void run() {
				ControlMsgParam tMsgParam = new ControlMsgParam();
				HashMap<String, String> tParam = new HashMap<String, String>();
				tMsgParam.setParam(tParam);
				// The idCard is written as a literal equal to the field's initial value, so the
				// retry passes the match in startTaskHandle unless the field was changed.
				tParam.put("idCard", "AppTaskInstallCompleteToolIdCard");
				tParam.put("vendorKey", vendorKey);
				tParam.put("objectTypeKey", objectTypeKey);
				tParam.put("taskKey", taskKey);
				tParam.put("status", aStatus);
				
				// The action and object names match the pair that startTaskHandle tests for.
				Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiUserBehaviorReportSync", "", tMsgParam);
			}
		})).start();
	}
}
