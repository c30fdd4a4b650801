/*
 * Controls the sign-in task compliance page as a whole. Opening with a HashMap reads the day from
 * signInCount, fills the page and sends the init message. Opening with a ControlMsgParam finds
 * today's day by date and requests a sync instead. The sync-complete message then refills the page
 * and resends init, but only while the page is still shown. Filling picks the day's config and
 * sign-in entry and shows the needed medal task total, using repair values when the state is 3. It
 * shows the reward with the bonus extra only while the group's dates equal the bonus window. The
 * back button is blocked with a toast while today has gold medal tasks but sign-in is not
 * completed.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListData;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListDataTool;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfig;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.model.v7.signInData.SignInData;
import com.frame.abs.business.model.v7.signInData.SignInGroup;
import com.frame.abs.business.model.v7.signInData.SignInGroupBonusMange;
import com.frame.abs.business.model.v7.signInData.TodayValidTaskRecord;
import com.frame.abs.business.tool.BzSystemTool;
import com.frame.abs.business.tool.v7.SignInAmplificationTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.v7.V7SignInTaskCompliancePageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 
 * 7.0签到任务达标页
 */
public class V7SignInTaskCompliancePageHandle extends ComponentBase {
	
	/**
	 * View manager for the page, fetched once when the handler is built.
	 */
	protected V7SignInTaskCompliancePageManage pageManage = (V7SignInTaskCompliancePageManage)Factoray.getInstance().getTool("V7SignInTaskCompliancePageManage");
	
	/**
	 * Set on each open; the sync-complete path reuses this value for both the refill and the init
	 * message.
	 */
	protected int day = 1;

	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		// The close handler checks only msg, not id, and sits last so the id-matched handlers get
		// first chance at a message.
		boolean isHandle = false;
		if(!isHandle) {isHandle = this.pageOpenMsgHandle(id, msg, parameter);}
		if(!isHandle) {isHandle = this.backPageCLickMsgHandle(id, msg, parameter);}
		if(!isHandle) {isHandle = this.syncCompleteMsgHandle(id, msg, parameter);}
		if(!isHandle) {isHandle = this.closeSignInTaskCompliancePageMsg(id, msg, parameter);}
		return isHandle;
	}
	
	/** 
	 * 打开页面处理
	 * */
	protected boolean pageOpenMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("V7SignInV4PageId")) {
			if (msg.equals("V7SignInTaskCompliancePageOpenMsg")) {
				// Any other parameter type is still reported as handled, but nothing is done.
				if (parameter instanceof HashMap) {
					HashMap<String, Object> map = (HashMap<String, Object>) parameter;
					this.day = (int) map.get("signInCount");
					pageManage.openPage();
					// The page is filled before init is sent, so its counts and money are set
					// before the list handler reacts.
					this.pageOpenHelper();
					this.sendSignInitMsg();
				} else if (parameter instanceof ControlMsgParam) {
					this.day = this.getNowDay();
					pageManage.openPage();
					// No fill happens here; the page is filled when the
					// V7SignInPageSyncCompleteMsg reply arrives.
					Factoray.getInstance().getMsgObject().sendMessage("V7SignInPageSyncMsg", "V7SignInV4PageId", "", "");
				}
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	/** 
	 * 返回页面按钮点击
	 * */
	protected boolean backPageCLickMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if(id.equals("7.0签到任务达标页-title层-返回按钮")) {
			if(msg.equals("MSG_CLICK")) {
				// While this check is true the page stays open and only a 3-second toast is shown.
				if(judgeDayIsCanSignIn()) {
					TipsManage Tips = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
					Tips.setTipsInfo("请先完成签到领1元现金微信到账才能退出！");
					Tips.setCountDown(3);
					Tips.showToastTipsPage();
				}else {
					pageManage.closePage();
				}
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	/**
	 * 关闭签到达标页
	 */
	protected boolean closeSignInTaskCompliancePageMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		// Closes the page for this message from any sender id.
		if(msg.equals("closeSignInTaskCompliancePageMsg")) {
			pageManage.closePage();
			isHandle = true;
		}
		return isHandle;
	}
	
	/** 
	 * 同步完成重新打开页面
	 * */
	protected boolean syncCompleteMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if(id.equals("V7SignInV4PageId")) {
			if(msg.equals("V7SignInPageSyncCompleteMsg")) {
				// If the page is not shown this returns false, leaving the message to later
				// handlers.
				if(((UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).isPageIn("7.0签到任务达标页")) {
					this.sendSignInitMsg();
					this.pageOpenHelper();
					isHandle = true;
				}
			}
		}
		return isHandle;
	}
	
	/** 
	 * 打开页面发送同步信息回调
	 * */
	private void sendSignInitMsg() {
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("signInCount", day);
		Factoray.getInstance().getMsgObject().sendMessage("V7SignInPageSyncCompleteInitMsg", "V7SignInV4PageId", "", map);
	}
	
	/** 
	 * 页面打开处理逻辑
	 * */
	protected void pageOpenHelper() {
		V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
		ArrayList<V6SignInConfig> list = v6SignInConfigManage.getObjKeyQueue();
		V6SignInConfig v6SignInConfig = null;
		// Takes the first config whose days equals the stored day; v6SignInConfig stays null if
		// none matches.
		for(int i = 0; i < list.size(); i++) {
			V6SignInConfig temp = list.get(i);
			if(this.day == Integer.parseInt(temp.getDays())) {
				v6SignInConfig = temp;
				break;
			}
		}
		/**
		 * 显示签到所需任务数
		 */
		SignInData signInData = null;
		SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		// There is no break here, so the last matching entry wins, and getSignInList is called on
		// every pass.
		for(int i = 0; i < signInGroup.getSignInList().size(); i++){
			SignInData temp = signInGroup.getSignInList().get(i);
			if(Integer.parseInt(temp.getDays()) == this.day){
				signInData = temp;
			}
		}
		V7SignInListData v7SignInListData = V7SignInListDataTool.creatSignListData(signInData, v6SignInConfig);
		if(v7SignInListData.getSignInState() == 3){
			pageManage.setCount(Integer.parseInt(v6SignInConfig.getRepairGoldMedalTaskNum())
					+  Integer.parseInt(v6SignInConfig.getRepairSilverMedalTaskNum()) 
					+ Integer.parseInt(v6SignInConfig.getRepairBronzeMedalTaskNum()));
		}else{
			pageManage.setCount(Integer.parseInt(v6SignInConfig.getGoldMedalTaskNum())
					+  Integer.parseInt(v6SignInConfig.getBronzeMedalTaskNum()) 
					+ Integer.parseInt(v6SignInConfig.getSilverMedalTaskNum()));
		}
		/**
		 * 显示钱
		 */
		if (checkStartAndEnd(signInGroup)) {
			// In the bonus window the total is base plus extra and both figures go through
			// floatConvertInteger. Otherwise the raw base string is shown with a bonus of "0".
			Float extraMoney = getExtraMoney(v6SignInConfig.getDays());
			float money = Float.parseFloat(v6SignInConfig.getBaseReward()) + extraMoney;
			String money_Integer = BzSystemTool.floatConvertInteger(money);
			pageManage.setMoney(money_Integer);
			String bigMoney_Integer = BzSystemTool.floatConvertInteger(extraMoney);
			pageManage.setBigMoney(bigMoney_Integer);
		} else {
			pageManage.setMoney(v6SignInConfig.getBaseReward());
			pageManage.setBigMoney("0");
		}
	}

	/**
	 * 判断签到分组是否处于翻倍奖励期间
	 */
	public static boolean checkStartAndEnd(SignInGroup signInGroup) {
		boolean isHandle = false;
		String startDate = signInGroup.getStartDate();
		String endDate = signInGroup.getEndDate();
		String groupBonusStartAndEnd = getGroupBonusStartAndEnd();
		String startDate_GroupBonus;
		String endDate_GroupBonus;
		try {
			// The bonus start and end are joined with "_" and split back. Any exception, such as a
			// missing part or null group dates, leaves the result false.
			String[] split = groupBonusStartAndEnd.split("_");
			startDate_GroupBonus = split[0];
			endDate_GroupBonus = split[1];
			if (startDate.equals(startDate_GroupBonus) && endDate.equals(endDate_GroupBonus)) {
				isHandle = true;
			}
		} catch (Exception e) {
		}
		return isHandle;
	}
	
	/**
	 * 获取翻倍奖励的起止日期
	 */
	protected static String getGroupBonusStartAndEnd(){
		SignInGroupBonusMange mange = (SignInGroupBonusMange) Factoray.getInstance().getModel(SignInGroupBonusMange.idCard);
		String s1 = mange.getStartDate();
		String s2 = mange.getEndDate();
		return s1 + "_" + s2;
	}

	/* 获取翻倍得到的红包*/
	private Float getExtraMoney(String days) {
		SignInAmplificationTool tool = (SignInAmplificationTool) Factoray.getInstance().getTool("SignInAmplificationTool");
		return Float.parseFloat(tool.getSignInExtraBonusRewards(days));
	}
	
	protected boolean judgeDayIsCanSignIn(){
		// True only when some entry's date equals today's date string, today has at least one gold
		// medal task, and that entry is not completed.
		boolean isHandle = false;
		SignInGroup dataObj = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		ArrayList<SignInData> signInList = dataObj.getSignInList();
		int len = signInList.size();
		SignInData signInData = null;
		String date = getDayDate();
		for(int i = 0; i < len; i++){
			SignInData signData = signInList.get(i);
			String dateStr = signData.getDate();
			if(dateStr.equals(date)){
				signInData = signData;
				break;
			}
		}
		if(signInData != null){
			TodayValidTaskRecord todayValidTaskRecord = (TodayValidTaskRecord) Factoray.getInstance().getModel("TodayValidTaskRecord");
			if(todayValidTaskRecord.getGoldMedalTaskNum() > 0 && !signInData.isSignInCompleted()){
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	protected int getNowDay(){
		// Falls back to day 1 when no entry carries today's date.
		int temp = 1;
		SignInGroup dataObj = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		ArrayList<SignInData> signInList = dataObj.getSignInList();
		int len = signInList.size();
		String date = getDayDate();
		for(int i = 0; i < len; i++){
			SignInData signData = signInList.get(i);
			String dateStr = signData.getDate();
			if(dateStr.equals(date)){
				temp = Integer.parseInt(signData.getDays());
				break;
			}
		}
		return temp;
	}
	
	/**
	 * 获取当天日期
	 */
	protected String getDayDate(){
		Date date = new Date();//取时间
	    // Matching uses plain string equality, so stored sign-in dates must use this same yyyyMMdd
	    // form in the device's default time zone.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	    String dateString = dateFormat.format(date);
		return dateString;
	}
}
