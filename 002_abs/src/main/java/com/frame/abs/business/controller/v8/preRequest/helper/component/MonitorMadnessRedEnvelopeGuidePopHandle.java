/*
 * Asks for the madness red-envelope guide popup and reports back when it does not open.
 * isTimeToolHandle always returns true, so every timer callback sends
 * openMadnessRedEnvelopeGuidePopMsg. A notOpenMadnessRedEnvelopeGuidePopMsg reply is forwarded as
 * monitorPopNoOpenMsgHandle with this monitor's receive key. The network-success callback does
 * nothing.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;

public class MonitorMadnessRedEnvelopeGuidePopHandle extends CustomApplicationMonitorBase
{
	public MonitorMadnessRedEnvelopeGuidePopHandle(String receiveObjKey, int allNum, int muchGetNum,int delayTime)
	{
		super(receiveObjKey, allNum, muchGetNum, delayTime);
	}
	
	@Override
	public boolean receiveMsg(String id,String msg, Object parameter)
	{
		boolean isHandle = super.receiveMsg(id,msg, parameter);
		if (!isHandle)
		{
			isHandle = noOpenCardPopMsgHandle(id,msg, parameter);
		}
		return isHandle;
	}
	
	/**
	 * Matches only notOpenMadnessRedEnvelopeGuidePopMsg, from any sender id.
	 */
	protected boolean noOpenCardPopMsgHandle(String id,String msg, Object parameter)
	{
		boolean isHandle = false;
		if (msg.equals("notOpenMadnessRedEnvelopeGuidePopMsg"))
		{
			//消息没有就触发
			Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
			isHandle = true;
		}
		return isHandle;
	}
	
	// ---------------------------------------------------------------------------------------------
	@Override
	public boolean isCustomStop()
	{
		return false;
	}
	
	@Override
	public boolean isTimeToolHandle()
	{
		return true;
	}
	
	@Override
	public void timeToolHandle()
	{
		sendCardMsg();
	}
	
	@Override
	public void networkSucHandle()
	{

	}
	
	protected void sendCardMsg()
	{
        Factoray.getInstance().getMsgObject().sendMessage("openMadnessRedEnvelopeGuidePopMsg", "", "", "");
		
	}
	
}
