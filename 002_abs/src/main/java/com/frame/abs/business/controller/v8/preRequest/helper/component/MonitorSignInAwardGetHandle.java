/*
 * Tracks the result string in the shared CanSignInRecord model. initData sets the result to "1".
 * While isNetWork is false, each timer callback requests the sign-in state with the user id and
 * idCard, and isCustomStop reports true once the result reads "2". On network success, a result of
 * "2" opens the V7 sign-in compliance page; any other value sends monitorPopNoOpenMsgHandle with
 * this monitor's receive key.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListDataTool;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v8.canSignIn.CanSignInRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class MonitorSignInAwardGetHandle extends CustomApplicationMonitorBase {

	public MonitorSignInAwardGetHandle(String receiveObjKey, int allNum,
			int muchGetNum, int delayTime) {
		super(receiveObjKey, allNum, muchGetNum, delayTime);
	}

	@Override
	protected void initData() {
		super.initData();
		CanSignInRecord canSignInRecord = (CanSignInRecord)Factoray.getInstance().getModel("CanSignInRecord");
		
		// Setting "1" here means a "2" left over from an earlier run cannot satisfy isCustomStop
		// before a fresh download.
		canSignInRecord.setResult("1");
	}

	@Override
	public boolean isCustomStop() {
		CanSignInRecord canSignInRecord = (CanSignInRecord)Factoray.getInstance().getModel("CanSignInRecord");
		
		// Only the exact string "2" counts, and getResult() must not return null.
		return canSignInRecord.getResult().equals("2");
	}

	@Override
	public boolean isTimeToolHandle() {
		return !isNetWork;
	}

	@Override
	public void timeToolHandle() {
		PersonInfoRecord personInfoRecord = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
		
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", personInfoRecord.getUserId());
		params.put("idCard", idCard);
		controlMsgParam.setParam(params);
		
		
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "GetSignInStateComponentSyncMsg", "", controlMsgParam);
		
	}

	@Override
	public void networkSucHandle() {
		CanSignInRecord canSignInRecord = (CanSignInRecord)Factoray.getInstance().getModel("CanSignInRecord");
		
		if (canSignInRecord.getResult().equals("2")) {
			sendFinishMsg();
		}else {
			Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
		}
	}
	
	private void sendFinishMsg() {
		
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		
		// An empty ControlMsgParam is sent, addressed to the V7SignInV4PageId receiver.
		Factoray.getInstance().getMsgObject().sendMessage("V7SignInTaskCompliancePageOpenMsg", "V7SignInV4PageId", "", controlMsgParam);
	}
	
	public String getTodaySignInMoney() {
		// Reads the money of today's entry as returned by
		// V7SignInListDataTool.getTodaySignInDate().
		return V7SignInListDataTool.getTodaySignInDate().getMoney();
	}

}
