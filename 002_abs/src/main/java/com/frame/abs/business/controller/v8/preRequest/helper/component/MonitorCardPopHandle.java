/*
 * Asks for card-pack popup detection and reports back when that popup does not open. The timer
 * callback and the network-success callback both send V9CardPackPopDetectionStartSyncMsg. The
 * timer path is taken only while the inherited isNetWork flag is false. A NoCardTipsMsg reply is
 * passed on as monitorPopNoOpenMsgHandle, carrying this monitor's receive key.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;

public class MonitorCardPopHandle extends CustomApplicationMonitorBase {

	public MonitorCardPopHandle(String receiveObjKey, int allNum, int muchGetNum,
			int delayTime) {
		super(receiveObjKey, allNum, muchGetNum, delayTime);
	}
	
	@Override
	public boolean receiveMsg(String id,String msg, Object parameter)
	{
		boolean isHandle = super.receiveMsg(id,msg, parameter);
		if (!isHandle){
			isHandle = noOpenCardPopMsgHandle(id,msg, parameter);
		}
		return isHandle;
	}
	
	protected boolean noOpenCardPopMsgHandle(String id,String msg, Object parameter) {
		boolean isHandle = false;
		// NoCardTipsMsg is matched no matter which sender id it carries.
		if (msg.equals("NoCardTipsMsg")){
			//消息没有就触发
			Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
			isHandle = true;
		}
		return isHandle;
	}

	//---------------------------------------------------------------------------------------------
	@Override
	public boolean isCustomStop() {
		return false;
	}

	@Override
	public boolean isTimeToolHandle() {
		// This is the inverse of the inherited isNetWork flag, so timer sends stop once that flag
		// is true.
		return !isNetWork;
	}

	@Override
	public void timeToolHandle() {
		sendCardMsg();
	}

	@Override
	public void networkSucHandle() {
		sendCardMsg();
	}
	
	protected void sendCardMsg() {
		Factoray.getInstance().getMsgObject().sendMessage("V9CardPackPopDetectionStartSyncMsg", "", "", "");
		
	}

}
