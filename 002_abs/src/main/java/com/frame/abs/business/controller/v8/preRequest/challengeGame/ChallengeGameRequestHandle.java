/*
 * Turns a ChallengeGameMonitorStartMsg into start requests for the account and withdrawal
 * monitors. receiveMsg hands every message to startMonitorMsgHandle. That method reads two boolean
 * flags from the parameter map. For each flag that is set, it calls sendMoitorMsg, which posts a
 * MonitorApplicationStart message whose receive key names the monitor to start.
 */
package com.frame.abs.business.controller.v8.preRequest.challengeGame;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

public class ChallengeGameRequestHandle extends ComponentBase {

	//监听的key
	protected ArrayList<String> monitor = new ArrayList<String>();
	
	public ChallengeGameRequestHandle() {
		monitor.add(ChallengeGameMonitor.ChallengeGame_MonitorToAccountHandle);
		monitor.add(ChallengeGameMonitor.ChallengeGame_MonitorWithdrawSucHandle);
	}
	
	
	public static class ChallengeGameMonitor{
		public static final String ChallengeGame_MonitorToAccountHandle = "ChallengeGame_MonitorToAccountHandle";
		public static final String ChallengeGame_MonitorWithdrawSucHandle = "ChallengeGame_MonitorWithdrawSucHandle";
	}
	
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		return startMonitorMsgHandle(id, msg, parameter);
	}

	protected boolean startMonitorMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		// Any other message returns false, so the caller sees it as not handled.
		if(msg.equals("ChallengeGameMonitorStartMsg")) {
			@SuppressWarnings("unchecked")
			HashMap<String, Boolean> map = (HashMap<String, Boolean>) parameter;
			if (map.get("account")) {
				sendMoitorMsg(ChallengeGameMonitor.ChallengeGame_MonitorToAccountHandle);
			}
			if (map.get("withdraw")) {
				sendMoitorMsg(ChallengeGameMonitor.ChallengeGame_MonitorWithdrawSucHandle);
			}
			// The message counts as handled even when both flags are false and nothing is sent.
			isHandle = true;
		}
		return isHandle;
	}
	
	protected void sendMoitorMsg(String receiveId) {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		controlMsgParam.setReciveObjKey(receiveId);
		Factoray.getInstance().getMsgObject().sendMessage("MonitorApplicationStart", "CustomMonitorApplicationId", "", controlMsgParam);
	}
	
}
