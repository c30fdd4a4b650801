/*
 * Drives the sign-in list and the full-attendance reward on the sign-in page. receiveMsg offers
 * each message to six handlers in turn and stops at the first one that claims it. On page init the
 * list is rebuilt and the full-attendance reward is summed from the config queue. Clicking an
 * unsigned day opens either the task-compliance page or the award popup, and clicking the
 * full-attendance layer uploads an application tagged with idCard. The upload result comes back
 * under that same idCard and leads to a resync plus the award popup, an error tip, or a retry
 * dialog whose confirm message resends the application.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListData;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListDataTool;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfig;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.model.v7.signInData.SignInData;
import com.frame.abs.business.model.v7.signInData.SignInGroup;
import com.frame.abs.business.tool.BzSystemTool;
import com.frame.abs.business.tool.v7.SignInAmplificationTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.v7.V7SignInListManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class V7SignInListHandle extends ComponentBase{
	protected V7SignInListManage pageManage;
	/**
	 * Tags the reward application and is matched against the id of the upload results and against
	 * the retry confirm message, so all three must use the same value.
	 */
	protected String idCard = "V7SignInTaskComplianceListHandle";

	public V7SignInListHandle() {
		pageManage = (V7SignInListManage) Factoray.getInstance().getTool("V7SignInListManage");
	}
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (!isHandle) {
			isHandle = signInOpenMsgHandle(id, msg, parameter);
		}
		if (!isHandle) {
			isHandle = signInClickMsgHandle(id, msg, parameter);
		}
		if (!isHandle) {
			isHandle = allSignInClickMsgHandle(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = signNetWordSucHandle(id, msg, parameter);
		}
		
		if (!isHandle) {
			isHandle = signNetWordFailHandle(id, msg, parameter);
		}
		
		if (!isHandle) {
			isHandle = netWordErrorReTryHandle(id, msg, parameter);
		}

		return isHandle;
	}

	protected boolean signInOpenMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("V7SignInV4PageId") && msg.equals("V7SignInMsgPageInitMsg")) {
			signInListInit();
			isHandle = true;
		}

		return isHandle;
	}

	protected boolean allSignInClickMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("7.0签到页-签到层-第二层-全勤奖层")
				&& msg.equals("MSG_CLICK")) {
			// The application is sent only when every entry in SignInGroup is completed; otherwise
			// a toast with a countdown of 2 is shown and the popup info is cleared.
			if(isCompleteAll()) {
				sendApplyAllSignIn();	
			}else {
				TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
				tipsManage.setTipsInfo("完成全部签到后自动领取");
				tipsManage.setCountDown(2);
				tipsManage.showToastTipsPage();
				tipsManage.clearPopupInfo();
			}
			isHandle =true;
					
		}
		return isHandle;
	}

	protected boolean signInClickMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (msg.equals("LIST_CLICK_ITEM")
				&& (id.equals("7.0签到页-签到层-第一层-签到列表")
						|| id.equals("7.0签到页-签到层-第二层-签到列表"))) {
			// The parameter must be an ItemData holding a V7SignInListData; any other type throws
			// ClassCastException.
			ItemData itemData = (ItemData) parameter;
			V7SignInListData v7SignInListData = (V7SignInListData) itemData.getData();
			// Only rows in state 0 react; clicks on rows in any other state are still claimed as
			// handled but do nothing.
			if (v7SignInListData.getSignInState() == 0) {
				// A non-first day with at least one configured task opens the compliance page. For
				// example, day 3 with 1 silver, 0 bronze and 2 gold gives 3 and opens that page,
				// while a first sign-in or a total of 0 opens the award popup.
				if (!v7SignInListData.isFirstSignIn() && getCompleteTaskNum(v7SignInListData.getDay()) > 0) {
					sendSignTaskInitMsg(v7SignInListData.getDay());
				} else {
					sendVideoListMsg(v7SignInListData.getDay());
				}
			}
			isHandle = true;
		}
		return isHandle;
	}

	protected boolean signNetWordSucHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals(idCard) && msg.equals("DataSynchronizerUpload")) {
			loaddingClose();
			try {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) parameter;
				// Only errCode 10000 counts as success, and it triggers a page sync before the
				// award popup. Any other code shows errMsg through showErrTipsV2. A parameter that
				// isn't a String map is caught, and the message is left unhandled.
				if (Objects.equals(map.get("errCode"), "10000")) {
					Factoray.getInstance().getMsgObject().sendMessage("V7SignInPageSyncMsg", "V7SignInV4PageId", "", "");
					sendAwardPopMsg();
					isHandle = true;
				} else {
					showErrTipsV2(idCard, map.get("errMsg"), "2");
				}
			} catch (Exception e) {

			}

		}
		return isHandle;
	}
	
	
	protected boolean signNetWordFailHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals(idCard) && msg.equals("DataSynchronizerUploadFail")) {
			loaddingClose();
			// The retry dialog carries this user data, and netWordErrorReTryHandle matches a
			// confirm message built from the same text, so the two strings must stay in step.
			String customMsg =idCard+"签到处理类-重新申请网络请求失败-网络重试";
			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			String content = "网络异常，请点击重试！";
			tipsManage.setTipsInfo(content);
			tipsManage.setSureText("重试");
			tipsManage.setUserData(customMsg);
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
			
		}
		
		return isHandle;
	}
	
	/**
	 * 网络重试处理
	 */
	protected boolean netWordErrorReTryHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if(id.equals("PopProcess")&&msg.equals(idCard+"签到处理类-重新申请网络请求失败-网络重试_确定消息")) {
			sendApplyAllSignIn();
			isHandle = true;
		}
		return isHandle;
	}

	private void signInListInit() {
		// List rows and config entries are paired by index, so the config queue needs at least as
		// many entries as the list.
		ArrayList<V7SignInListData> list = V7SignInListDataTool.crearList();
		pageManage.setSignInList(list);
		V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
		ArrayList<V6SignInConfig> list1 = v6SignInConfigManage.getObjKeyQueue();
		int completeNum = 0;
		float money = 0;
		for (int i = 0; i < list.size(); i++) {
			V7SignInListData v7SignInListData = list.get(i);
			V6SignInConfig v6SignInConfig = list1.get(i);
			try {
				 // Rewards that fail to parse are skipped and add nothing to the sum.
				 money += Float.parseFloat(v6SignInConfig.getFullAttendanceReward());
			} catch (Exception e) {
			}
			if (v7SignInListData.getSignInState() == 1) {
				completeNum++;
			}
		}
		// The award is marked reached only when exactly seven rows are in state 1, but the summed
		// money is shown either way; for example, seven rewards of 0.5 display as 3.5.
		if (completeNum == 7) {
			pageManage.setAllAwardState(true, money + "");
		} else {
			pageManage.setAllAwardState(false, money + "");
		}
	}

	protected void sendSignTaskInitMsg(int day) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("signInCount", day);
		Factoray.getInstance().getMsgObject().sendMessage("V7SignInTaskCompliancePageOpenMsg",
				"V7SignInV4PageId", "", map);
	}

	/**
	 * Sums every parsable full-attendance reward. When checkStartAndEnd accepts the sign-in group,
	 * it adds the extra bonus for key "8" and passes the total through floatConvertInteger.
	 */
	protected float getAllSignInAwardMoney() {
		V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
		ArrayList<V6SignInConfig> list1 = v6SignInConfigManage.getObjKeyQueue();
		float money = 0;
		for (int i = 0; i < list1.size(); i++) {
			V6SignInConfig v6SignInConfig = list1.get(i);
			try {
				 money += Float.parseFloat(v6SignInConfig.getFullAttendanceReward());
			} catch (Exception e) {
			}
		}
		SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		if(V7SignInTaskCompliancePageHandle.checkStartAndEnd(signInGroup)) {
			Float extraMoney = getExtraMoney("8");
			money +=extraMoney;
			money = Float.parseFloat(BzSystemTool.floatConvertInteger(money));
		}
		return money;
	}

	/**
	 * A bonus string that isn't numeric makes parseFloat throw NumberFormatException.
	 */
	private static Float getExtraMoney(String days) {
		
		SignInAmplificationTool tool = (SignInAmplificationTool) Factoray.getInstance().getTool("SignInAmplificationTool");
		return Float.parseFloat(tool.getSignInExtraBonusRewards(days));
	}

	/**
	 * 发送视频列表消息
	 */
	protected void sendVideoListMsg(int day) {
		HashMap<String, String> map = new HashMap<>();
		// The day is sent as a string under the key day, unlike sendSignTaskInitMsg, which puts
		// the int under signInCount.
		map.put("day", "" + day);
		Factoray.getInstance().getMsgObject().sendMessage("V7SignInAwardPopMsg", "V7SignInV4PageId", "",
				map);
	}

	protected void sendApplyAllSignIn() {
		PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, Object> map = new HashMap<>();
		controlMsgParam.setParam(map);
		map.put("idCard", idCard);
		// The user id from PersonInfoRecord goes to the full-attendance sync API, and the result
		// returns under idCard to the upload handlers above.
		map.put("userId", personInfoRecord.getUserId());
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiApplyForFullAttendanceRewardSync", "", controlMsgParam);
	}

	protected boolean isCompleteAll() {
		SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		// An empty sign-in list makes this return true.
		for (int i = 0; i < signInGroup.getSignInList().size(); i++) {
			SignInData signInData = signInGroup.getSignInList().get(i);
			if (!signInData.isSignInCompleted()) {
				return false;
			}
		}
		return true;
	}

	protected boolean isCanBq() {
		SignInData signInData = getTodaySignInDate();
		// Returns false only when today's entry exists but is not yet completed; having no entry
		// for today counts as true.
		if (signInData == null || signInData.isSignInCompleted()) {
			return true;
		}
		return false;
	}

	protected SignInData getTodaySignInDate() {
		ServerInfo serverInfoObj = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
		SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		for (int i = 0; i < signInGroup.getSignInList().size(); i++) {
			SignInData signInData = signInGroup.getSignInList().get(i);
			// Today's entry is found by comparing each entry's date string with the server's
			// formatted time, and the first match wins.
			if (signInData.getDate().equals(serverInfoObj.getFormatTime())) {
				return signInData;
			}
		}
		return null;
	}

	protected int getCompleteTaskNum(int day) {
		V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
		V6SignInConfig v6SignInConfig = null;
		for (int i = 0; i < v6SignInConfigManage.getObjKeyQueue().size(); i++) {
			V6SignInConfig v6SignInConfig1 = v6SignInConfigManage.getObjKeyQueue().get(i);
			// If several config entries share the day, the last one wins; its three medal counts
			// are parsed as ints and summed.
			if (v6SignInConfig1.getDays().equals( "" + day)) {
				v6SignInConfig =v6SignInConfig1;
			}
		}
		return Integer.parseInt(v6SignInConfig.getSilverMedalTaskNum())
				+ Integer.parseInt(v6SignInConfig.getBronzeMedalTaskNum())
				+ Integer.parseInt(v6SignInConfig.getGoldMedalTaskNum());
	}
	
	/**
	 * 申请成功，弹出奖励弹窗
	 */
	protected void sendAwardPopMsg() {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, String> map = new HashMap<>();
		controlMsgParam.setParam(map);
		// The popup amount is recomputed from the config and bonus at popup time, not read from
		// the upload response.
		map.put("money", ""+getAllSignInAwardMoney());
		Factoray.getInstance().getMsgObject().sendMessage("NewPeopleTaskTipsMsg", "", "",controlMsgParam);
	}

}
