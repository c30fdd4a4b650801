/*
 * Switches the action area of a task page between start, audit, re-upload, playing-with-countdown,
 * cool-down and not-playable states. Each state method first calls hideAll, which sets most
 * tracked controls to show mode 3, then sets mode 1 on the controls of its own state, so controls
 * from an earlier state are reset before the new ones appear. Each control is found through the
 * factory UI object by the code that getControlCode returns for a key field.
 */
package com.belredex.xqll.business.view.cpaFallPage;

import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.CountDownProgressView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UITextView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

public class ButtonShowManage extends BusinessViewBase{

	/**
	 * Each key field is passed to getControlCode to get the page's control code.
	 */
	public String startTaskButtonUiCodeKey="startTaskButtonUiCodeKeyConst";
	public String addMoneyUiCode="addMoneyUiCode";
	public String seceondWithdrawUiCode="seceondWithdrawUiCode";
	public String auditButtonUiCodeKey="auditButtonUiCodeKeyConst";
	public String taskPlayingButtonUiCodeKey="taskPlayingButtonUiCodeKeyConst";
	
	
	public String countDownProgressUiCodeKey="countDownProgressUiCodeKeyConst";
	
	public String noPlayTextUiCodeKey="noPlayTextUiCodeKeyConst";
	public String cancelButtonUiCodeKey="cancelButtonUiCodeKeyConst";
	
	//按钮需要重新上传之后显示
	public String reUploadButtonUiCodeKey="reUploadButtonUiCodeKeyConst";
	
	//冷却时间
	public String coolTimeButtonUiCodeKey="coolTimeButtonUiCodeKeyConst";
	
	/**
	 * Gives the card flag state that picks the add-money image in setStartButtonShow.
	 */
	protected TaskPhaseStateDetectionTool tool=(TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
		
	public void setCoolTimeShow(int coolTime){
		hideAll();
		
		// The cool-down control is reset by hideAll, then set to mode 1 here before its countdown
		// starts from coolTime.
		CountDownProgressView countDownProgressView=(CountDownProgressView) Factoray.getInstance().getUiObject().getControl(getControlCode(coolTimeButtonUiCodeKey));
		countDownProgressView.setShowMode(1);
		countDownProgressView.setCountTime(coolTime);
		countDownProgressView.start();
	}
	
	
	public void setStartButtonShow(boolean isCardFlag,String taskObjKey){
		// State 1 uses image resource 1, state 2 uses resource 0 and state 3 uses resource 2; any
		// other value leaves the image at mode 3.
		int cardFlagState=tool.getCardFlagState(isCardFlag, taskObjKey);
		
		// hideAll does not touch this image, so it is set to mode 3 here before the state decides
		// whether it shows.
		UIImageView  op=(UIImageView) Factoray.getInstance().getUiObject().getControl(getControlCode(addMoneyUiCode));
		op.setShowMode(3);
		
		hideAll();
		
		Factoray.getInstance().getUiObject().getControl(getControlCode(startTaskButtonUiCodeKey)).setShowMode(1);
		
		switch (cardFlagState) {
		case 1:
			op.setShowMode(1);
			op.setImagePath(op.getResource(1));
			break;
		case 2:
			op.setShowMode(1);
			op.setImagePath(op.getResource(0));
			break;
		case 3:
			op.setShowMode(1);
			op.setImagePath(op.getResource(2));
			break;
		}
	
	}
	
	public void setAuditStateShow(){
		hideAll();
		
		Factoray.getInstance().getUiObject().getControl(getControlCode(auditButtonUiCodeKey)).setShowMode(1);
	}
	
	public void setReAuditStateShow(){
		hideAll();
		
		Factoray.getInstance().getUiObject().getControl(getControlCode(reUploadButtonUiCodeKey)).setShowMode(1);
	}
	
	
	public void setPlayingShow(int num,String taskObjKey){
		ControlMsgParam param=new ControlMsgParam();
		// The task key is passed to the countdown as its message object.
		param.setParam(taskObjKey);
		
		hideAll();
		
		Factoray.getInstance().getUiObject().getControl(getControlCode(taskPlayingButtonUiCodeKey)).setShowMode(1);		
		
		//设置倒计时		
		CountDownProgressView countDownProgressView=(CountDownProgressView) Factoray.getInstance().getUiObject().getControl(getControlCode(countDownProgressUiCodeKey));
		countDownProgressView.setCountTime(num);
		countDownProgressView.setControlMsgObj(param);
		countDownProgressView.setIsChangeText(true);
		countDownProgressView.start();
		
		// Shown after hideAll, so the cancel button stays visible alongside the playing state.
		setCancelButonShow();
	}
	
	public void setNoPlayShow(String title){
		hideAll();
		
		UITextView uiTextView=(UITextView) Factoray.getInstance().getUiObject().getControl(getControlCode(noPlayTextUiCodeKey));
		uiTextView.setShowMode(1);
		uiTextView.setText(title);
	}
	
	
	protected void setCancelButonShow(){
		Factoray.getInstance().getUiObject().getControl(getControlCode(cancelButtonUiCodeKey)).setShowMode(1);
	}
	
	
	/**
	 * Leaves the add-money image and the playing countdown untouched; the state methods handle
	 * those themselves.
	 */
	public void hideAll(){
		Factoray.getInstance().getUiObject().getControl(getControlCode(startTaskButtonUiCodeKey)).setShowMode(3);
		Factoray.getInstance().getUiObject().getControl(getControlCode(auditButtonUiCodeKey)).setShowMode(3);
		Factoray.getInstance().getUiObject().getControl(getControlCode(taskPlayingButtonUiCodeKey)).setShowMode(3);
		Factoray.getInstance().getUiObject().getControl(getControlCode(noPlayTextUiCodeKey)).setShowMode(3);
		Factoray.getInstance().getUiObject().getControl(getControlCode(cancelButtonUiCodeKey)).setShowMode(3);
		
		Factoray.getInstance().getUiObject().getControl(getControlCode(coolTimeButtonUiCodeKey)).setShowMode(3);
		
		Factoray.getInstance().getUiObject().getControl(getControlCode(reUploadButtonUiCodeKey)).setShowMode(3);
	}
}
