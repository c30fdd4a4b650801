/*
 * Copies bundled assets, when the copy tool allows it, on receipt of the start module's start
 * message. It then loads the base UI configuration on a background thread and marks its own flag
 * complete in the shared StartModuleStateMachine. Any other message is left unhandled and reported
 * as false.
 */
package com.belredex.xqll.business.controller.startModule.config.helper.component.uiConfig;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.startModule.config.helper.StartModuleStateMachine;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.AssetsCopyTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIConfigManager;

public class AssetsCopyHandle extends ComponentBase
{

	/**
	 * Set when the start message arrives and read later from the background thread, so it is
	 * assigned before that thread starts.
	 */
	protected StartModuleStateMachine startModuleStateMachine;

	@Override
	public boolean receiveMsg(String msgTypeFlag, String msgFlag, Object obj)
	{
		boolean result = false;
		result = startDownloadMsgHandle(msgTypeFlag, msgFlag, obj);
		return result;
	}

	protected boolean startDownloadMsgHandle(String msgTypeFlag, String msgFlag, Object obj)
	{
		boolean result = false;
		// Both strings must match exactly; any other message returns false so it is not treated as
		// handled here.
		if (msgTypeFlag.equals("StartModuleId") && msgFlag.equals("StartModuleStartMsg"))
		{
			startModuleStateMachine = (StartModuleStateMachine) Factoray.getInstance().getTool(StartModuleStateMachine.objKey);
			AssetsCopyTool assetsCopyTool = (AssetsCopyTool) Factoray.getInstance().getTool("AssetsCopyTool");

			// 判断是否符合拷贝条件
			if (assetsCopyTool.isCanUpdateAssets())
			{
				// The copy runs on the calling thread and finishes before the UI-config thread is
				// started.
				assetsCopyTool.copyAssets();
			}

			new Thread(new Runnable()
			{
				public void run()
				{
					// 在子线程中初始化界面配置
					UIConfigManager uiConfigManager = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIBaseConfig);
					// The UI config is read from the "v19" folder under the official directory.
					uiConfigManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/v19");
					uiConfigManager.init();
					sendExecuteCompleteMsg();
				}
			}).start();

			// Returns true at once, before the background UI initialisation has finished.
			result = true;
		}
		return result;
	}

	// 完成后步的操作
	private void sendExecuteCompleteMsg()
	{
		// Runs on the background thread after uiConfigManager.init() returns; the success message
		// is sent only when getState() reports true.
		startModuleStateMachine.setFalgComplete(StartModuleStateMachine.Flags.AssetsCopyHandle);
		// 若各时序真个完成，则发送完成消息
		if (startModuleStateMachine.getState())
		{
			startModuleStateMachine.sendCompleteMsg();
		}
	}

}
