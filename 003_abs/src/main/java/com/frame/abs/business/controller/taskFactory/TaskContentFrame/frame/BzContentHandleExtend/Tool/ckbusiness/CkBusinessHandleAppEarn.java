/*
 * Passes every business-check message to the base handler, and when the base asks for the business
 * main page, fetches APPEarnPageManage from the factory and shows the earning page.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness;

import com.frame.abs.business.view.APPEarnPageManage;
import com.frame.abs.frame.base.Factoray;

/**
 * app 赚钱页面
 *
 */
public class CkBusinessHandleAppEarn  extends CkBusinessHandleBase {


	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		Boolean isHandle = false;
		
		//检测功能--->打开页面，点击按钮
		if(!isHandle) {
			isHandle = super.receiveMsg(id, msg, parameter);
		}
		
		return isHandle;
	}

	/**
	 * 打开业务主体界面(用于各子类调用)
	 */
	@Override
	protected void  openBzMainPage() {
		// The page manager is looked up on each call rather than held in a field.
		APPEarnPageManage appEarnPageManageObj = (APPEarnPageManage)Factoray.getInstance().getBussiness("APPEarnPageManage");
		appEarnPageManageObj.showAPPEarnPage();
	}
	
}
