/*
 * Drives a task detail page for one task type by routing UI, lifecycle and network messages
 * through a chain of handlers in receiveMsg. Each handler checks its receiver id and message key
 * and returns true once it has consumed the message, which ends the chain. The open task is read
 * from the shared TaskFallPageOpenRecords tool on every call, and isAppprogramType gates most
 * handlers so only pages for the matching typeKey are acted on. Opening the page either syncs data
 * at once or first requests task details over HTTP. The reply comes back as success or failure
 * messages addressed to gainIdCard, and confirming the failure popup retries the request.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import android.widget.Toast;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.AppCplStatisticsTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailTaskInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppprogramCPLFallPageHandle extends ComponentBase {

	/**
	 * Looked up once at construction; it holds the task whose page is open, so every handler reads
	 * the current task through it instead of caching one.
	 */
	protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray
			.getInstance().getTool("TaskFallPageOpenRecords");
	/**
	 * Serves both as the idCard sent with the task-detail request, so its replies come back
	 * addressed here, and as the prefix of the failure popup's tag.
	 */
	protected String gainIdCard = "AppprogramCPLFallPageHandle";
	/** 任务类型键、本页消息的接收id与消息名、统计工具键：游戏CPL的子类GameCPLFallPageHandle换成游戏的 */
	protected String typeKey = "appprogram";
	protected String pageMsgId = "AppprogramCplPageId";
	protected String detailSyncMsgKey = "AppprogramCplDownloadSyncDataMsg";
	protected String awardTypeInitMsgKey = "AppprogramCplPageAwardTypeInitMsg";
	protected String statisticsToolKey = "AppCplStatisticsTool";
	protected CPLDetailTaskInfoShowManage cplDetailTaskInfoShowManage = (CPLDetailTaskInfoShowManage) Factoray
			.getInstance().getTool("CplDetailTaskInfoShowManage");

	public AppprogramCPLFallPageHandle() {
		super();
	}

	@Override
	public boolean receiveMsg(String recriver, String msgKey, Object param) {
		// Only the first handler returning true stops the chain; appResumeMsgHandle never sets its
		// flag, so the handlers after it still see an APP_RESUME message.
		boolean f = backButtonMsgHandle(recriver, msgKey, param);
		if (!f) {
			f = pageOpenMsgHandle(recriver, msgKey, param);
		}
		if (!f) {
			f = updatePageClickMsgHandle(recriver, msgKey, param);
		}
		if (!f) {
			f = strategyClickMsgHandle(recriver, msgKey, param);
		}
		if (!f) {
			f = appResumeMsgHandle(recriver, msgKey, param);
		}
		if (!f) {
			f = addQQClickMsgHandle(recriver, msgKey, param);
		}
		if (!f) {
			f = gainDownloadSucMsgHandle(recriver, msgKey, param);
		}
		if (!f) {
			f = gainDownloadErrorMsgHandle(recriver, msgKey, param);
		}
		if (!f) {
			f = gainDownloadErrorRetryMsgHandle(recriver, msgKey, param);
		}
		return f;
	}

	protected boolean gainDownloadSucMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals(gainIdCard) && msgKey.equals("DataSynchronizerDowload")) {
			loaddingClose();
			try {
				HashMap<String, Object> hashMap = (HashMap<String, Object>) param;
				// A reply whose errCode is "10000" continues exactly like the direct page-open
				// path; any other code leaves the page and shows errMsg as a toast.
				if (Objects.equals(hashMap.get("errCode"), "10000")) {
					awardTypeInitMsg();
					sendDetailSyncMsg();
				} else {
					UIManager uIManager = (UIManager) Factoray.getInstance().getUiObject()
							.getBussiness(UIKeyDefine.UIManager);
					uIManager.backPage();
					Toast.makeText(EnvironmentTool.getInstance().getApplicationContext(), (CharSequence) hashMap.get("errMsg"), Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e2) {
				// Reached when param is not a map of the expected shape; the message is still
				// marked handled below.
				showErrTips("我玩过的数据同步处理类", "我玩过的数据同步处理类 - 加载数据网络请求成功消息处理 - 消息参数错误");
			}
			f = true;
		}
		return f;
	}

	protected boolean gainDownloadErrorMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals(gainIdCard) && msgKey.equals("DataSynchronizerDowloadFail")) {
			loaddingClose();
			String reqeustStateOverTag = "_stateMachine_reuqest_error";
			// The tag becomes gainIdCard + "_stateMachine_reuqest_error" and is stored as the
			// popup's user data; the retry handler matches a key built from this same tag plus a
			// confirm suffix, so renaming either side stops retry from firing.
			String errMsgStateTag = gainIdCard + reqeustStateOverTag;
			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			tipsManage.setTipsInfo("网络异常，请重试！");
			tipsManage.setSureText("确定");
			tipsManage.setUserData(errMsgStateTag);
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
			f = true;
		}
		return f;
	}

	protected boolean gainDownloadErrorRetryMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		// Fires when the failure popup is confirmed and reissues the detail request, which shows
		// the loading indicator again.
		if (recriver.equals("PopProcess") && msgKey.equals(gainIdCard + "_stateMachine_reuqest_error_确定消息")) {
			sendGainTaskInfoSyncMsg();
			f = true;
		}
		return f;
	}

	protected boolean backButtonMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页-返回按钮") && msgKey.equals("MSG_CLICK")) {
			closePage();
			f = true;
		}
		return f;
	}

	protected boolean pageOpenMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页") && msgKey.equals("PAGE_OPEN") && isAppprogramType()) {
			clearPhaseObjKey();
			UIPageBaseView uIPageBaseView = (UIPageBaseView) Factoray.getInstance().getUiObject()
					.getControl("51星球CPL详情页-滚动层");
			uIPageBaseView.scrollToTop();
			sendOpenDetailMsg();
			cplDetailTaskInfoShowManage.isShowLoadding(true);
			// 奖励项列表为空的领取类任务需先拉取任务详情，否则直接同步页面数据
			if (!taskFallPageOpenRecords.getTaskBase().isGainTask()
					|| !getAwardTypeObjList().isEmpty()) {
				awardTypeInitMsg();
				sendDetailSyncMsg();
			} else {
				// Only reached for a gain task whose award list is empty; the award init and page
				// sync then run later from gainDownloadSucMsgHandle once the reply succeeds.
				sendGainTaskInfoSyncMsg();
			}
			f = true;
		}
		return f;
	}

	protected boolean updatePageClickMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页-步骤层-第1排-刷新") && msgKey.equals("MSG_CLICK") && isAppprogramType()) {
			sendDetailSyncMsg();
			f = true;
		}
		return f;
	}

	protected boolean appResumeMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		// Matches on the key alone, whatever the receiver, and syncs only when the current view is
		// the detail page for this type; it returns false either way.
		if (msgKey.equals("APP_RESUME")) {
			UIManager uIManager = (UIManager) Factoray.getInstance().getUiObject()
					.getBussiness(UIKeyDefine.UIManager);
			if (uIManager.getCurrentView().equals("51星球CPL详情页") && isAppprogramType()) {
				sendDetailSyncMsg();
			}
		}
		return f;
	}

	protected boolean strategyClickMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页-步骤层-第1排-任务攻略") && msgKey.equals("MSG_CLICK") && isAppprogramType()) {
			sendOpenStrategyPageMsg();
			f = true;
		}
		return f;
	}

	protected boolean addQQClickMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页-步骤层-第1排-联系客服") && msgKey.equals("MSG_CLICK")
				&& isAppprogramType()) {
			String serviceQQ = taskFallPageOpenRecords.getTaskBase()
					.getServiceQicq();
			// An empty service contact value makes the click a no-op, though the click still
			// counts as handled.
			if (!SystemTool.isEmpty(serviceQQ)) {
				SystemTool.toQQ(serviceQQ);
			}
			f = true;
		}
		return f;
	}

	/**
	 * 关闭当前页面并回退到上一个页面。
	 */
	public void closePage() {
		UIManager uIManager = (UIManager) Factoray.getInstance().getUiObject()
				.getBussiness(UIKeyDefine.UIManager);
		uIManager.backPage();
	}

	protected boolean isAppprogramType() {
		// A task whose objTypeKey equals typeKey ("appprogram" here) passes; any other key fails,
		// so the message is left for a handler of another type.
		if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals(typeKey)) {
			return true;
		}
		return false;
	}

	/**
	 * 清掉上一个打开的任务留下的阶段键（应用的阶段键）
	 */
	protected void clearPhaseObjKey() {
		taskFallPageOpenRecords.setAppprogramPhaseObjKey("");
	}

	/**
	 * 记录的任务按应用任务取其奖励项列表（不是应用任务时类型转换抛出）
	 */
	protected ArrayList<AwardType> getAwardTypeObjList() {
		return ((AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase()).getAwardTypeObjList();
	}

	/**
	 * cpl模块数据同步消息
	 */
	protected void sendDetailSyncMsg() {
		// Both page messages go to pageMsgId with empty strings for the other arguments, so which
		// listener reacts depends only on detailSyncMsgKey and awardTypeInitMsgKey.
		Factoray.getInstance().getMsgObject().sendMessage(detailSyncMsgKey,
				pageMsgId, "", "");
	}

	/**
	 * cpl模块打开详情页后发送
	 */
	protected void sendOpenDetailMsg() {
		// The statistics tool is looked up by statisticsToolKey on each call, so changing the key
		// alone swaps the tool.
		AppCplStatisticsTool tool = (AppCplStatisticsTool) Factoray.getInstance()
				.getTool(statisticsToolKey);
		tool.sendStatistics("1");
	}

	/**
	 * 发送任务奖励类型初始化消息
	 */
	protected void awardTypeInitMsg() {
		Factoray.getInstance().getMsgObject().sendMessage(awardTypeInitMsgKey,
				pageMsgId, "", "");
	}

	/**
	 * 发送任务攻略页打开消息
	 */
	protected void sendOpenStrategyPageMsg() {
		ControlMsgParam params = new ControlMsgParam();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The strategy page receives only the task's objKey, wrapped in a ControlMsgParam map.
		map.put("taskObjKey", taskFallPageOpenRecords.getTaskBase().getObjKey());
		params.setParam(map);
		Factoray.getInstance().getMsgObject().sendMessage("TaskStrategyPageOpenMsg",
				"TaskStrategyPageId", "", params);
	}

	/**
	 * 发送任务详情页数据同步消息
	 */
	protected void sendGainTaskInfoSyncMsg() {
		loaddingShow("加载中...");
		MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray
				.getInstance().getModel(MediaInfoManage.objKey);
		// This local lookup shadows the field; both come from the same factory key.
		TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray
				.getInstance().getTool("TaskFallPageOpenRecords");
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// idCard routes the reply back to this component; the remaining entries identify the media
		// (from MediaInfoManage) and the task (type, vendor and task key) for the detail request.
		paramMap.put("idCard", gainIdCard);
		paramMap.put("mediaKey", mediaInfoManage.getMediaKey());
		paramMap.put("mediaProductID", mediaInfoManage.getAppKey());
		paramMap.put("objTypeKey", taskFallPageOpenRecords.getTaskBase().getObjTypeKey());
		paramMap.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
		paramMap.put("taskKey", taskFallPageOpenRecords.getTaskBase().getTaskKey());
		controlMsgParam.setParam(paramMap);
		Factoray.getInstance().getMsgObject()
				.sendMessage("HttpApiStartDownload",
						"HttpApiGainTaskDetailSyncMsg",
						"", controlMsgParam);
	}
}
