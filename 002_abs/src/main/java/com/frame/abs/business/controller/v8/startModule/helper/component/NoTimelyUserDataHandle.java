/*
 * Loads non-timely user data through an SDK callback, so receiveMsg claims no message.
 * startExecute registers the callback before calling installNoTimelyUserData. Success starts the
 * anti-cheating upload and failure does not. Both outcomes then set the state and post
 * V8StartModuleNoTimelyCompleteMsg with this handler as payload, as NoTimelyHandle does.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.controller.v4.statisticalFactory.tool.LargeMarketStatisticsManage;
import com.frame.abs.frame.base.Factoray;
import com.belredex.xqll.ExecuteCallBack;
import com.belredex.xqll.BelreDexSDK;

public class NoTimelyUserDataHandle extends StartBusinessHandleBase
{
	protected LargeMarketStatisticsManage largeMarketStatisticsManage = null;
	
	public NoTimelyUserDataHandle(int pHandleTag)
	{
		super(pHandleTag);
		largeMarketStatisticsManage = (LargeMarketStatisticsManage) Factoray.getInstance().getTool("LargeMarketStatisticsManage");
	}

	@Override
	public boolean receiveMsg(String sMsgId, String sMsgTag, Object pMsg)
	{
		return false;
	}

	@Override
	public void startExecute()
	{
		largeMarketStatisticsManage.startSend("m_action_app_user_untime_sudata");
		BelreDexSDK.getInstance().setNoTimelyUserDataInitCallBack(new ExecuteCallBack() {
			
			@Override
			public void suc()
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_untime_sudata_suc");
				sendExecuteCompleteMsg();
			}
			
			@Override
			public void fail()
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_untime_sudata_fail");
				sendExecuteFailMsg();
			}
		});
		BelreDexSDK.getInstance().installNoTimelyUserData();
	}
	/**
	 * The anti-cheating upload is started only on success, before the state is set and the message
	 * is posted.
	 */
	@Override
	protected void sendExecuteCompleteMsg()
	{
		BelreDexSDK.getInstance().installAntiCheatingUpload();
		largeMarketStatisticsManage.startSend("m_action_app_user_untime_state_suc");
		setState(1);
		Factoray.getInstance().getMsgObject().sendMessage("V8StartModuleNoTimelyCompleteMsg", "", "", this);
	}
	
	/**
	 * Posts the same message as on success; only the statistics event and the state differ.
	 */
	@Override
	protected void sendExecuteFailMsg()
	{
		largeMarketStatisticsManage.startSend("m_action_app_user_untime_state_fail");
		setState(2);
		Factoray.getInstance().getMsgObject().sendMessage("V8StartModuleNoTimelyCompleteMsg", "", "", this);
	}
}
