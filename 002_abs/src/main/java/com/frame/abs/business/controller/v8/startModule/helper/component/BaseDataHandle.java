/*
 * Runs one startup step that loads base data by starting five sub-tasks at once and finishing only
 * when every one has succeeded. Anti-cheating setup and SDK task config report through SDK
 * callbacks, UI config through UIConfigInitTool's callback, and base and ad config through
 * framework messages that come back into receiveMsg. Each success sets its own volatile flag and
 * then asks the synchronized isComplete, so only the call that finds all five set sends the
 * completion message. Any one failure sends the failure message at once.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import android.widget.Toast;

import com.frame.abs.business.controller.v4.statisticalFactory.tool.LargeMarketStatisticsManage;
import com.frame.abs.business.controller.v8.startModule.bztool.uiConfig.UIConfigInitTool;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ExecuteCallBack;
import com.belredex.xqll.BelreDexSDK;

import java.io.File;

public class BaseDataHandle extends StartBusinessHandleBase
{
	protected LargeMarketStatisticsManage largeMarketStatisticsManage = null;
	/**
	 * Success flags, one per sub-task. initData clears all of them at the start of each run, and
	 * isComplete reads them together under its lock.
	 */
	private volatile boolean uiLoaddingState = false;
	private volatile boolean sdkAntiCheatingState = false;
	private volatile boolean baseConfigState = false;
	private volatile boolean adConfigState = false;
	private volatile boolean sdkConfigState = false;
	private volatile boolean completeReported = false;
	
	public BaseDataHandle(int pHandleTag)
	{
		super(pHandleTag);
		largeMarketStatisticsManage = (LargeMarketStatisticsManage) Factoray.getInstance().getTool("LargeMarketStatisticsManage");
	}
	/**
	 * Tries the four handlers in order and stops at the first that claims the message. Returns
	 * false when the id and tag match none of them.
	 */
	@Override
	public boolean receiveMsg(String sMsgId, String sMsgTag, Object pMsg)
	{
		boolean isHandle = false;
		if (!isHandle)
		{
			isHandle = adCompleteMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		if (!isHandle)
		{
			isHandle = adFailMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		if (!isHandle)
		{
			isHandle = baseConfigCompleteMsg(sMsgId,sMsgTag,pMsg);
		}
		if (!isHandle)
		{
			isHandle = baseConfigFailMsg(sMsgId,sMsgTag,pMsg);
		}
		return isHandle;
	}

	/**
	 * Example: if base config is the last of the five to succeed, this call sets the fifth flag,
	 * isComplete returns true and the completion message is sent from here.
	 */
	protected boolean baseConfigCompleteMsg(String sMsgId,String sMsgTag,Object pMsg) 
	{
		boolean isHandle = false;
		if (sMsgId.equals("BaseConfigId") && sMsgTag.equals("BaseConfigCompleteMsg"))
		{
			largeMarketStatisticsManage.startSend("m_action_app_user_start_wydata_suc");
			baseConfigState = true;
			if (isComplete())
			{
				sendExecuteCompleteMsg();
			}
			isHandle = true;
		}
		return isHandle;
	}

	/**
	 * One failed sub-task fails the whole step right away, without waiting for the other loads.
	 */
	protected boolean baseConfigFailMsg(String sMsgId,String sMsgTag,Object pMsg) 
	{
		boolean isHandle = false;
		if (sMsgId.equals("BaseConfigId") && sMsgTag.equals("BaseConfigFailMsg"))
		{
			largeMarketStatisticsManage.startSend("m_action_app_user_start_wydata_fail");
			sendExecuteFailMsg();
			isHandle = true;
		}
		return isHandle;
	}

	/**
	 * Unlike the other sub-tasks, the ad config result sends no statistics event.
	 */
	protected boolean adCompleteMsgHandle(String sMsgId,String sMsgTag,Object pMsg) 
	{
		boolean isHandle = false;
		if (sMsgId.equals("AdConfigDownloadId") && sMsgTag.equals("AdConfigDownloadCompleteMsg"))
		{
			adConfigState = true;
			if (isComplete())
			{
				sendExecuteCompleteMsg();
			}
			isHandle = true;
		}
		return isHandle;
	}

	protected boolean adFailMsgHandle(String sMsgId,String sMsgTag,Object pMsg) 
	{
		boolean isHandle = false;
		if (sMsgId.equals("AdConfigDownloadId") && sMsgTag.equals("AdConfigDownloadFailMsg"))
		{
			sendExecuteFailMsg();
			isHandle = true;
		}
		return isHandle;
	}
	
	/**
	 * initData must run first so that flags left from an earlier run cannot count toward this one.
	 * The five loads are then only started, not awaited, and their results may arrive in any
	 * order.
	 */
	@Override
	public void startExecute() 
	{
		initData();
		antiCheatingInit();
		baseConfig();
		adConfig();
		uiConfig();
		sdkConfig();
	}

	/**
	 * The callback is set before installTaskConfig, so a result delivered during that call already
	 * has a handler.
	 */
	private void sdkConfig()
	{
		largeMarketStatisticsManage.startSend("m_action_app_user_start_sdkcfgdata");
		BelreDexSDK.getInstance().setConfigInitCallBack(new ExecuteCallBack() {
			
			@Override
			public void suc()
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_sdkcfgdata_suc");
				sdkConfigState = true;
				if (isComplete())
				{
					sendExecuteCompleteMsg();
				}
			}
			
			@Override
			public void fail()
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_sdkcfgdata_fail");
				sendExecuteFailMsg();
			}
		});
		BelreDexSDK.getInstance().installTaskConfig();
	}

	/**
	 * Also clears completeReported, which lets isComplete report completion again in a new run.
	 */
	protected void initData() 
	{
		uiLoaddingState = false;
		sdkAntiCheatingState = false;
		baseConfigState = false;
		adConfigState = false;
		sdkConfigState = false;
		completeReported = false;
	}
	/**
	 * On success the UI sub-task also sends the activation statistics messages before checking for
	 * completion. On failure it shows a short toast asking the user to retry; duration 0 is
	 * Toast.LENGTH_SHORT.
	 */
	private void uiConfig() 
	{
		largeMarketStatisticsManage.startSend("m_action_app_user_ui_startload");
		UIConfigInitTool uiConfigInitTool = new UIConfigInitTool();
		uiConfigInitTool.setExecuteCallBack(new ExecuteCallBack()
		{
			@Override
			public void suc()
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_ui_startload_suc");
				uiLoaddingState = true;
				sendJiHuoMsg();
				if (isComplete())
				{
					sendExecuteCompleteMsg();
				}
			}
			
			@Override
			public void fail()
			{
				Toast.makeText(EnvironmentTool.getInstance().getApplicationContext(), "UI加载失败，请重试！", 0).show();
				largeMarketStatisticsManage.startSend("m_action_app_user_ui_startload_fail");
				sendExecuteFailMsg();
			}
		});
		uiConfigInitTool.startExecute();
	}

	/**
	 * Sends either the install pair or the active pair of statistics messages, depending on
	 * isDynamic, and then always sends the base-info start message.
	 */
	private void sendJiHuoMsg() 
	{
		boolean isDynamic = isDynamic();
		if (!isDynamic)
		{
			Factoray.getInstance().getMsgObject().sendMessage("StatisticControlInstallObjNormal", "StatisticControlInstallObjId", "", "");
			Factoray.getInstance().getMsgObject().sendMessage("StatisticControlPromotionStatisticsInstallMsg", "StatisticControlPromotionStatisticsId", "", "");
		}
		else
		{
			Factoray.getInstance().getMsgObject().sendMessage("StatisticControlActiveMsg", "StatisticControlActiveId", "", "");
			Factoray.getInstance().getMsgObject().sendMessage("StatisticControlPromotionStatisticsActiveMsg", "StatisticControlPromotionStatisticsId", "", "");
		}
		Factoray.getInstance().getMsgObject().sendMessage("StatisticControlBaseInfoStart", "StatisticControlBaseInfo", "", "");
	}

	/**
	 * Returns true only when AppModifyFile.txt exists in the official directory, an install time
	 * is already stored and the install state is "2". Example: if the file exists with no install
	 * time, the method stores the current time as a yyMMdd string, writes the file and returns
	 * false. A later run with state "2" returns true. With no file it returns false and writes
	 * nothing.
	 */
	protected boolean isDynamic()
	{
		boolean isDynamic = false;
		String m_tempDir = EnvironmentTool.getInstance().getOfficialDir() + "/AppModifyFile.txt";
		if (new File(m_tempDir).exists())
		{
			AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
			if (SystemTool.isEmpty(appModifyFile.getInstallTime()))
			{
				String time = SystemTool.unitTimeToString(SystemTool.currentTimeMillis(), "yyMMdd");
				appModifyFile.setInstallTime(time);
				appModifyFile.writeFile();
			}
			else if (!SystemTool.isEmpty(appModifyFile.getInstallState()) && appModifyFile.getInstallState().equals("2"))
			{
				isDynamic = true;
			}
		}
		return isDynamic;
	}

	/**
	 * The result returns under BaseConfigId as a complete or fail tag, which receiveMsg routes to
	 * the two base config handlers.
	 */
	private void baseConfig()
	{
		largeMarketStatisticsManage.startSend("m_action_app_user_start_wydata");
		Factoray.getInstance().getMsgObject().sendMessage("BaseConfigStartMsg", "BaseConfigId", "", "");
	}

	/**
	 * The result returns under AdConfigDownloadId and is handled by adCompleteMsgHandle or
	 * adFailMsgHandle.
	 */
	private void adConfig()
	{
		Factoray.getInstance().getMsgObject().sendMessage("AdConfigDownloadStartMsg", "AdConfigDownloadId", "", "");
	}

	/**
	 * As in sdkConfig, the callback is registered before installAntiCheating is called. Success
	 * sets sdkAntiCheatingState.
	 */
	private void antiCheatingInit()
	{
		largeMarketStatisticsManage.startSend("m_action_app_user_unticheat");
		BelreDexSDK.getInstance().setAntiCheatingInitCallBack(new ExecuteCallBack() {
			
			@Override
			public void suc()
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_unticheat_suc");
				sdkAntiCheatingState = true;
				if (isComplete())
				{
					sendExecuteCompleteMsg();
				}
			}
			
			@Override
			public void fail()
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_unticheat_fail");
				sendExecuteFailMsg();
			}
		});
		BelreDexSDK.getInstance().installAntiCheating();
	}

	/**
	 * The lock covers this read of the five flags and returns true at most once per run. The caller
	 * sends the completion message outside it.
	 */
	private synchronized boolean isComplete()
	{
		if (!completeReported && uiLoaddingState && sdkAntiCheatingState && baseConfigState && adConfigState && sdkConfigState)
		{
			completeReported = true;
			return true;
		}
		else
		{
			return false;
		}
	}

}
