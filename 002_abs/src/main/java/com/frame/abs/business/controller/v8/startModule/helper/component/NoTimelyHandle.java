/*
 * Runs the non-timely config step. startExecute posts a start message under NoTimelyConfigId and
 * asks the SDK to install the non-timely part; the result comes back as a complete or fail message
 * under that id. Both outcomes post V8StartModuleNoTimelyCompleteMsg with this handler as payload
 * and differ only in the state set just before, so the receiver tells them apart by state.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.frame.base.Factoray;
import com.belredex.xqll.BelreDexSDK;

public class NoTimelyHandle extends StartBusinessHandleBase
{

	public NoTimelyHandle(int pHandleTag)
	{
		super(pHandleTag);
	}

	@Override
	public boolean receiveMsg(String sMsgId, String sMsgTag, Object pMsg)
	{
		boolean isHandle = false;
		if (!isHandle)
		{
			isHandle = downloadCompleteMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		
		if (!isHandle)
		{
			isHandle = downloadFailMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		return isHandle;
	}
	
	protected boolean downloadCompleteMsgHandle(String sMsgId, String sMsgTag, Object pMsg)
	{
		boolean isHandle = false;
		if (sMsgId.equals("NoTimelyConfigId") && sMsgTag.equals("NoTimelyConfigCompleteMsg"))
		{
			sendExecuteCompleteMsg();
			isHandle = true;
		}
		return isHandle;
	}
	
	protected boolean downloadFailMsgHandle(String sMsgId, String sMsgTag, Object pMsg)
	{
		boolean isHandle = false;
		if (sMsgId.equals("NoTimelyConfigId") && sMsgTag.equals("NoTimelyConfigFailMsg"))
		{
			sendExecuteFailMsg();
			isHandle = true;
		}
		return isHandle;
	}

	@Override
	public void startExecute()
	{
		Factoray.getInstance().getMsgObject().sendMessage("NoTimelyConfigStartMsg", "NoTimelyConfigId", "", "");
		BelreDexSDK.getInstance().installNoTimely();
	}
	
	/**
	 * Replaces the base class's completion path with a post of the shared message, carrying this
	 * handler.
	 */
	@Override
	protected void sendExecuteCompleteMsg()
	{
		setState(1);
		Factoray.getInstance().getMsgObject().sendMessage("V8StartModuleNoTimelyCompleteMsg", "", "", this);
	}
	
	@Override
	protected void sendExecuteFailMsg()
	{
		setState(2);
		Factoray.getInstance().getMsgObject().sendMessage("V8StartModuleNoTimelyCompleteMsg", "", "", this);
	}
}
