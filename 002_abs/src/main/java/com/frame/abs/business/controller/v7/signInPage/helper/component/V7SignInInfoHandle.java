/*
 * Fills the sign-in page's summary area when the page-init message arrives. It reads today's
 * valid-task record and the sign-in config from the factory, then pushes a task count and a total
 * amount into the view manager it fetched at construction.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.v6.signInConfig.V6SignInConfigManage;
import com.frame.abs.business.model.v7.signInData.TodayValidTaskRecord;
import com.frame.abs.business.view.v7.V7SignInInfoManage;
import com.frame.abs.frame.base.Factoray;

/** 
 * @类 名：V7SignInInfoHandle
 * @功能描述：
 * V7签到页签到基础信息组件
 */
public class V7SignInInfoHandle extends ComponentBase{

	protected V7SignInInfoManage pageManage;

	public V7SignInInfoHandle() {
		// The view manager is looked up once per instance and reused on every init.
		pageManage = (V7SignInInfoManage) Factoray.getInstance().getTool("V7SignInInfoManage");
	}

	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (!isHandle) {
			isHandle = signInOpenMsgHandle(id, msg, parameter);
		}
		return isHandle;
	}
	
	
	protected boolean signInOpenMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if(id.equals("V7SignInV4PageId") 
				&& msg.equals("V7SignInMsgPageInitMsg")){
			signInInfoInit();
			isHandle = true;
		}
		return isHandle;
	}

	protected void signInInfoInit() {
		TodayValidTaskRecord todayValidTaskRecord = (TodayValidTaskRecord) Factoray.getInstance().getModel("TodayValidTaskRecord");
		// The count comes from getTodayNum, so it stays zero unless the config turns on gold
		// counting.
		pageManage.setTaskCountNum(getTodayNum());
		pageManage.setTaskMoney(String.valueOf(todayValidTaskRecord.getTotalAmount()));
	}

	protected int getTodayNum() {
		int num = 0;
		TodayValidTaskRecord todayValidTaskRecord = (TodayValidTaskRecord) Factoray.getInstance().getModel("TodayValidTaskRecord");
		V6SignInConfigManage v6SignInConfigManage = (V6SignInConfigManage) Factoray.getInstance().getModel("V6SignInConfigManage");
		// Only gold-medal tasks can add to the count; with the flag on and 3 gold tasks the result
		// is 3, and with it off the result is 0.
		if(v6SignInConfigManage.isAddGoldCount()){
			num += todayValidTaskRecord.getGoldMedalTaskNum();
		}
		return num;
	}

}
