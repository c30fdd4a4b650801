/*
 * Drives the table part of the sign-in task page for one sign-in day. When the page reports its
 * sync is done, the handler stores the day and counts the medal tasks finished today. It compares
 * that count with the number the day requires and pushes both, plus the day's video-task count and
 * reward, to the view manager. Each per-day value comes from scanning the config list and the
 * sign-in list for the entry whose days field equals the day. The needed counts switch to their
 * repair values when the day's list state is 3. Clicks on the claim button send the stored day to
 * the award popup, and clicks on the go-to-task button open the task guide.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v4.lateralbooting.helper.component.StateDescHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListData;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListDataTool;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfig;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.model.v7.signInData.SignInData;
import com.frame.abs.business.model.v7.signInData.SignInGroup;
import com.frame.abs.business.model.v7.signInData.TodayValidTaskRecord;
import com.frame.abs.business.tool.BzSystemTool;
import com.frame.abs.business.tool.v7.SignInAmplificationTool;
import com.frame.abs.business.view.v7.V7SignInTaskComplianceListManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 7.0签到任务达标页,表格列表控制层
 */
public class V7SignInTaskComplianceListHandle extends ComponentBase {
	
	/**
	 * View manager taken from the factory when the handler is built; every display update in this
	 * class goes through it.
	 */
	protected V7SignInTaskComplianceListManage pageManage = (V7SignInTaskComplianceListManage)Factoray.getInstance().getTool("V7SignInTaskComplianceListManage");
	
	/**
	 * Last day received from the init message, 1 until one arrives; the claim button sends
	 * whatever value is held here.
	 */
	protected int signInDay = 1;
	
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		// Handlers run in order and the chain stops at the first one that returns true, so a
		// message is handled at most once.
		boolean isHandle = false;
		if(!isHandle) {isHandle = this.pageOpenMsgHandle(id, msg, parameter);}
		if(!isHandle) {isHandle = this.clickMsgHandle(id, msg, parameter);}
		if(!isHandle) {isHandle = this.toTaskClickMsgHandle(id, msg, parameter);}
		return isHandle;
	}
	
	/** 
	 * 打开页面处理
	 * */
	protected boolean pageOpenMsgHandle(String id,String msg,Object parameter) {
		boolean isHandle = false;
		if(id.equals("V7SignInV4PageId")) {
			if(msg.equals("V7SignInPageSyncCompleteInitMsg")) {
				// Assumes the init sender passes a HashMap whose signInCount is an Integer; the
				// int cast unboxes it.
				HashMap<String,Object> map = (HashMap<String, Object>) parameter;
				this.signInDay = (int) map.get("signInCount");
				this.pageOpenHelper(this.signInDay);
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	/** 
	 * 点击立即领取按钮
	 * */
	protected boolean clickMsgHandle(String id,String msg,Object parameter) {
		boolean isHandle = false;
		if(id.equals("任务标准层-第三层-立即领取按钮")) {
			if(msg.equals("MSG_CLICK")) {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("day", String.valueOf(this.signInDay));
				// The day travels as a string under the key "day", so the popup side must parse it
				// back.
				Factoray.getInstance().getMsgObject().sendMessage("V7SignInAwardPopMsg", "V7SignInV4PageId", "", map);
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	/** 
	 * 点击去做任务按钮
	 * */
	protected boolean toTaskClickMsgHandle(String id,String msg,Object parameter) {
		boolean isHandle = false;
		if(id.equals("任务标准层-第三层-去做任务按钮")) {
			if(msg.equals("MSG_CLICK")) {
				ControlMsgParam controlMsgParam = new ControlMsgParam();
				HashMap<String, Object> params = new HashMap<String, Object>();
				// The guide receives a ControlMsgParam carrying the Normal state, addressed to the
				// receive key taskGuide.
				params.put("state", StateDescHandle.Flags.Normal);
				controlMsgParam.setParam(params);
				controlMsgParam.setReciveObjKey("taskGuide");
				Factoray.getInstance().getMsgObject().sendMessage("GuideV4MsgPageOpen", "GuideV4ModuleControlTaskGuide", "",controlMsgParam );
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	protected void pageOpenHelper(int num) {
		/** 
		 * 获取完成数等任务数据
		 * */
		int completeNum = getCompleteNum();
		// Both counts are computed once and shared by the list and the summary, so the two views
		// cannot disagree.
		int needNum = getNeedNum(num);
		pageManage.setList(completeNum, needNum);
		/** 
		 * 获取视频数和奖励金额
		 * */
		pageManage.setCompletePage(completeNum, needNum, getVideoNum(num), getNowMoney(num));
	}
	
	/** 
	 * 获取该签到天数的视频任务数
	 * */
	protected int getVideoNum(int num) {
		int videoNum = 1;
		SignInData signInData = getSignInDate(num);
		V6SignInConfig v6SignInConfig = getSignInConfigObj(num);
		// A first sign-in uses the int first-sign video count; other days parse the string video
		// count, so the starting value of 1 is always replaced.
		if(signInData.isFirstSignIn()) {
			videoNum = v6SignInConfig.getFirstSignInVideoTaskNum();
		}else {
			videoNum = Integer.parseInt(v6SignInConfig.getVideoTaskCount());
		}
		return videoNum;
	}
	
	/** 
	 * 获取奖励的钱
	 * */
	protected float getNowMoney(int num) {
		float money = 0;
		SignInData signInData = getSignInDate(num);
		V6SignInConfig v6SignInConfig = getSignInConfigObj(num);
		SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		if(signInData.isFirstSignIn()) {
			// An unparsable first-sign reward leaves money at 0, while the base-reward parse below
			// is not guarded and throws on bad text.
			try {
				money = Float.parseFloat(v6SignInConfig.getFirstSignInReward());
			}catch (Exception e) {
			}
		}else {
			money = Float.parseFloat(v6SignInConfig.getBaseReward());
		}
		// In the bonus window the extra from the amplification tool is added, then the sum is
		// rounded through floatConvertInteger and parsed back to float.
		if (V7SignInTaskCompliancePageHandle.checkStartAndEnd(signInGroup)) {
			money = money + getExtraMoney(v6SignInConfig.getDays());
			String money_Integer = BzSystemTool.floatConvertInteger(money);
			money = Float.parseFloat(money_Integer);
		}
		return money;
	}
	
	/* 获取翻倍得到的红包*/
	private static Float getExtraMoney(String days) {
		SignInAmplificationTool tool = (SignInAmplificationTool) Factoray.getInstance().getTool("SignInAmplificationTool");
		return Float.parseFloat(tool.getSignInExtraBonusRewards(days));
	}
	
	/** 
	 * 获取需要的勋章任务数
	 * */
	protected int getNeedNum(int num) {
		// Sum of the three medal requirements, for example gold 1, bronze 2, silver 3 gives 6.
		return getNeedGoldNum(num) + getNeedBronzeNum(num) + getNeedSilverNum(num);
	}
	
	/** 
	 * 获取需要金勋章数
	 * */
	protected int getNeedGoldNum(int num) {
		V6SignInConfig v6SignInConfig = getSignInConfigObj(num);
		// Each of the three getNeed methods calls isSupplementarySign on its own, so getNeedNum
		// repeats the list lookups three times.
		if(isSupplementarySign(num)) {
			return Integer.parseInt(v6SignInConfig.getRepairGoldMedalTaskNum());
		}
		return Integer.parseInt(v6SignInConfig.getGoldMedalTaskNum());
	}
	
	/** 
	 * 获取需要银勋章数
	 * */
	protected int getNeedSilverNum(int num) {
		V6SignInConfig v6SignInConfig = getSignInConfigObj(num);
		if(isSupplementarySign(num)) {
			return Integer.parseInt(v6SignInConfig.getRepairSilverMedalTaskNum());
		}
		return Integer.parseInt(v6SignInConfig.getSilverMedalTaskNum());
	}
	
	/** 
	 * 获取需要铜勋章数
	 * */
	protected int getNeedBronzeNum(int num) {
		V6SignInConfig v6SignInConfig = getSignInConfigObj(num);
		if(isSupplementarySign(num)) {
			return Integer.parseInt(v6SignInConfig.getRepairBronzeMedalTaskNum());
		}
		return Integer.parseInt(v6SignInConfig.getBronzeMedalTaskNum());
	}
	
	/** 
	 * 获取完成任务数
	 * */
	protected int getCompleteNum() {
		// Gold, silver and bronze medal tasks all count, as needNum adds all three.
		int completeNum = 0;
		TodayValidTaskRecord todayValidTaskRecord = (TodayValidTaskRecord) Factoray.getInstance().getModel("TodayValidTaskRecord");
		int gold = todayValidTaskRecord.getGoldMedalTaskNum();
		completeNum = completeNum + gold + todayValidTaskRecord.getSilverMedalTaskNum() + todayValidTaskRecord.getBronzeMedalTaskNum();
		return completeNum;
	}
	
	/** 
	 * 判断该日期是否为补签
	 * */
	protected boolean isSupplementarySign(int day) {
		SignInData signInData =getSignInDate(day);
		V6SignInConfig v6SignInConfig = getSignInConfigObj(day);
		V7SignInListData data = V7SignInListDataTool.creatSignListData(signInData, v6SignInConfig);
		// A state of 3 from V7SignInListDataTool is what marks the day as a repair sign-in here.
		return (data.getSignInState() == 3);
	}
	
	/** 
	 * 获取该签到天数的签到配置数据
	 * */
	protected V6SignInConfig getSignInConfigObj(int num){
		V6SignInConfig obj = null;
		V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
		ArrayList<V6SignInConfig> list = v6SignInConfigManage.getObjKeyQueue();
		// Linear scan that returns the first entry whose parsed days equals num, or null when none
		// does; a non-numeric days value throws.
		for(int i = 0; i < list.size(); i++) {
			V6SignInConfig v6SignInConfig = list.get(i);
			if(num == Integer.parseInt(v6SignInConfig.getDays())) {
				obj = v6SignInConfig;
				return obj;
			}
		}
		return obj;
	}

	/** 
	 * 获取该签到天数的签到数据
	 * */
	protected SignInData getSignInDate(int num){
		SignInData obj = null;
		SignInGroup signInGroup = (SignInGroup) Factoray.getInstance().getModel("SignInGroup");
		ArrayList<SignInData> list = signInGroup.getSignInList();
		// Same first-match scan over the sign-in list, returning null when no entry has that day.
		for(int i = 0; i < list.size(); i++) {
			SignInData signInData = list.get(i);
			if(num == Integer.parseInt(signInData.getDays())) {
				obj = signInData;
				return obj;
			}
		}
		return obj;
	}
}
