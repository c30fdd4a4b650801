/*
 * Opens the sign-in page and keeps its data in step. The open message checks login, closes all
 * pages, opens the sign-in page, sets isOpen and requests a sync, and a resume of the sign-in or
 * task-compliance page requests another sync. When sync completes while the sign-in page is
 * showing, it broadcasts the page-init message that the list and info handlers respond to, and may
 * then show the amplification popup.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.tool.CodeAdIntervalVerify;
import com.frame.abs.business.tool.UserInfoCheck;
import com.frame.abs.business.tool.v7.SignInAmplificationTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/** 
 * @类 名：V7SignInPageHandle
 * @功能描述：
 * V7签到页处理类
 */
public class V7SignInPageHandle extends ComponentBase{
	/**
	 * Set on each successful open and cleared when the popup is shown, so resume syncs alone never
	 * show the popup.
	 */
	protected boolean isOpen = false;

	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (!isHandle) {
			isHandle = signInOpenMsgHandle(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = syncCompleteMsgHandle(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = appResumeMsgHandle(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = pageResumeMsgHandle(id, msg, parameter);
		}

		return isHandle;
	}
	
	protected boolean signInOpenMsgHandle(String id, String msg, Object parameter) {

		boolean isHandle = false;
		if(id.equals("V7SignInV4PageId") 
				&& msg.equals("V7SignInMsgPageOpen")){
			UserInfoCheck userInfoCheck = (UserInfoCheck) Factoray.getInstance().getTool("UserInfoCheck");
			// If the login check fails, nothing opens, but the message is still marked handled.
			if (userInfoCheck.checkLoginSendMsg()) {
				UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
				uiManager.closeAll();
				isOpen = true;
				uiManager.openPage("7.0签到页");
				initPage();
			}
			isHandle = true;
		}
		return isHandle;
	}
	
	
	protected boolean appResumeMsgHandle(String id,String msg,Object parameter) {
		boolean isHandle = false;
		// app 显示
		if (msg.equals("APP_RESUME")) {
			UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
			if (uiManager.isPageIn("7.0签到页")
					|| uiManager.isPageIn("7.0签到任务达标页")) {
				// 同步签到数据
				sendSyncMsg();
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	protected boolean pageResumeMsgHandle(String id,String msg,Object parameter) {
		boolean isHandle = false;
		//页面显示
		if (msg.equals("PAGE_RESUME")) {
			if (id.equals("7.0签到页") || id.equals("7.0签到任务达标页")) {
				// 同步签到数据
				sendSyncMsg();
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	protected boolean syncCompleteMsgHandle(String id,String msg,Object parameter) {
		boolean isHandle = false;
		if (id.equals("V7SignInV4PageId") 
				&& msg.equals("V7SignInPageSyncCompleteMsg")) {
			// A sync that finishes while only the task-compliance page is showing is left
			// unhandled, so the list is not rebuilt and no popup opens.
			if(((UIManager) Factoray.getInstance().getUiObject().getBussiness(
					UIKeyDefine.UIManager)).isPageIn("7.0签到页")){
				sendSignInitMsg();
				openAmplificationPop();
				isHandle = true;
			}
		}
		return isHandle;
	}
	
	protected void sendSignInitMsg() {
		Factoray.getInstance().getMsgObject().sendMessage("V7SignInMsgPageInitMsg", 
				"V7SignInV4PageId", "", "");
	}
	
	protected void sendSyncMsg() {
		Factoray.getInstance().getMsgObject().sendMessage("V7SignInPageSyncMsg", 
				"V7SignInV4PageId", "", "");
	}
	
	protected void initPage() {
		sendSyncMsg();
	}

	/**
	 * Runs after each sync, once the sign-in group it reads is there.
	 */
	protected void openAmplificationPop() {
		CodeAdIntervalVerify codeAdIntervalVerify= (CodeAdIntervalVerify) Factoray.getInstance().getTool("CodeAdIntervalVerify");
		// The interval check runs only while isOpen is set; if the check refuses, isOpen stays
		// true and a later sync can still show the popup.
		if(isOpen && codeAdIntervalVerify.isCanShow("签到放大红包弹窗视频广告")) {
			isOpen = false;
			SignInAmplificationTool signInAmplificationTool  =(SignInAmplificationTool) Factoray.getInstance().getTool("SignInAmplificationTool");
			signInAmplificationTool.openSignInPop();
		}
	}
}
