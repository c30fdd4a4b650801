/*
 * Loads the base UI configuration on a background thread and reports the outcome through the
 * frame's message object. startDownLoad starts the thread. loadJson points the UIBaseConfig
 * manager from the UI factory at a file under the app's external files directory and runs its
 * init. sendMessage turns the boolean result into a success or failure message addressed to
 * ControlUIInitManage.
 */
package com.belredex.xqll.business.tool;

import android.app.Application;

import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.StartupBasicInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIConfigManager;

import org.json.JSONObject;

/**
 *
 *加载UI
*/
public class LoadServiceUIjson extends ToolsObjectBase
{
	private JSONObject jsonObj;
	protected Application application  ;
	private String jsonUrl = "" ;
	protected StartupBasicInfo startupBasicInfo ;
	public LoadServiceUIjson()
	{
		startupBasicInfo =  (StartupBasicInfo)Factoray.getInstance().getModel("StartupBasicInfo");
		// Joins the domain and the startup info's software, version and channel ids with "/" and
		// ends with "/v19", e.g. domain/softwareId/versionId/channelId/v19.
		this.jsonUrl = ((SoftInfo)Factoray.getInstance().getTool("SoftInfoTool")).getDoMain() + "/"+ startupBasicInfo.getSoftwareId() + "/"+ startupBasicInfo.getVersionId() + "/" + startupBasicInfo.getChannelId() + "/v19";
	}
	//加载UI配置
	public void startDownLoad() {
		new Thread(() -> {//开启子线程加载
			boolean flag = loadJson() ;
			// The result message is sent from the worker thread, not from the thread that called
			// startDownLoad.
			sendMessage(flag);
		}).start();
	}
	private boolean loadJson() {
		String fileName = "/sv7";
		EnvironmentTool environmentTool = EnvironmentTool.getInstance();
		// The config is read from a local file, for example <externalFilesDir>/belreDex/sv7.
		String filePath = environmentTool.getApplicationContext().getExternalFilesDir("").getAbsolutePath() +"/belreDex"+fileName;
		UIConfigManager uiConfigManager = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIBaseConfig);
		// The file path is set on the manager before init is called, and the boolean init returns
		// is the only result passed back.
		uiConfigManager.setFilePath(filePath);
		boolean flag = uiConfigManager.init();
		return flag;
	}
	private void sendMessage(boolean flag){
		if(flag){
			Factoray.getInstance().getMsgObject().sendMessage("MsgInitUIStartSuc", "ControlUIInitManage", "","");
		}else{
			Factoray.getInstance().getMsgObject().sendMessage("MsgInitUIStartFAIL", "ControlUIInitManage", "","");
		}
	}
}
