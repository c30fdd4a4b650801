/*
 * Wraps the sign-in guide pop page. Public ids name the page and three of its controls. The
 * methods open or close the page through the UI manager, set the reward text, and bind a message
 * parameter to the guide-image button.
 */
package com.frame.abs.business.controller.v4.PopWindow.View;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

public class EnterSignPopWinManage {

 
	
	/**
	 * These ids are static but not final, so reassigning one changes which page or control every
	 * later lookup targets.
	 */
	static public String SIGN_POP_WIN = "7.0签到引导弹窗";
	public static String SIGN_CLOSE_BUTTON = "签到引导弹窗内容层-关闭按钮";

	public static String SIGN_GO_SIGN_BUTTON = "签到引导弹窗内容层-引导图";
	public static String SIGN_REWARD_GOLD = "签到引导弹窗内容层-金额层-金额";
	protected ControlMsgParam contrlMsg;
	

	/**
	 * The parameter is stored and also bound to the guide button. The button is looked up at call
	 * time, so its page must already be loaded.
	 */
	public void setContrlMsg(ControlMsgParam contrlMsg) {
		this.contrlMsg = contrlMsg;
		
		 UIButtonView suc1 = (UIButtonView) Factoray.getInstance().getUiObject()
				   .getControl(EnterSignPopWinManage.SIGN_GO_SIGN_BUTTON,
				     UIKeyDefine.Button);
		   suc1.setControlMsgObj(contrlMsg);
	}

	public ControlMsgParam getContrlMsg() {
		return contrlMsg;
	}

	/**
	 * openPopWin and closeWin always return true, whatever the UI manager does.
	 */
	public  boolean openPopWin()
	{
		UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject()
				.getBussiness(UIKeyDefine.UIManager);
		
		
		
		uiManager.openPage(SIGN_POP_WIN);
		
		return true;
		
	}
	
	public  boolean closeWin()
	{
		UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject()
				.getBussiness(UIKeyDefine.UIManager);
		
		uiManager.closePage(SIGN_POP_WIN);
		
		return true;
		
	}

	public  boolean setGold(String strGold)
	{
		
		

		   // The text is set exactly as passed, with no formatting, and the method always returns
		   // true.
		   UITextView gold = (UITextView) Factoray.getInstance().getUiObject()
				   .getControl(EnterSignPopWinManage.SIGN_REWARD_GOLD,
				     UIKeyDefine.TextView);
		   
		   gold.setText(strGold);
		   
		return true; 
		
	}
	
	
	
}
