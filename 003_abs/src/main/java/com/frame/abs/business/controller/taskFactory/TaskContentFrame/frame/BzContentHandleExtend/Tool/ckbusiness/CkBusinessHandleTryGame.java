/*
 * Shows the try-game page when the base business-check handler asks for the main page, and
 * otherwise hands every message straight to the base handler.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness;

import com.frame.abs.business.view.TryGamePageManage;

/**
 *试玩游戏
 *
 */
public class CkBusinessHandleTryGame  extends CkBusinessHandleBase {

	private TryGamePageManage tryGamePageManage=new TryGamePageManage();
	public CkBusinessHandleTryGame() {
		super();
	}
	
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
		// The page is initialised before each show, and the same page manager instance is reused
		// across opens.
		tryGamePageManage.initTryGamePage();
		tryGamePageManage.showTryGamePage();
	}
	
}
