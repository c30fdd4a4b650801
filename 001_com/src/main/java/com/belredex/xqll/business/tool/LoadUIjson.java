/*
 * Loads the base UI configuration from the "v19" file in the official directory on a worker
 * thread. It then sends loadBaseUIjson or loadBaseUIjsonFail, with LoadUIjson as the second
 * argument, depending on whether the UIBaseConfig manager's init succeeded. The flow matches
 * LoadServiceUIjson, except that the URL here uses the media app, version and channel ids from
 * MediaInfoManage.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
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
public class LoadUIjson extends ToolsObjectBase
{
	private JSONObject jsonObj;
	protected MediaInfoManage mediaInfoManage ;
	private String jsonUrl = "" ;

	public LoadUIjson()
	{
		mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey) ;
		// The URL parts come from MediaInfoManage instead of startup info, e.g.
		// domain/mediaAppId/mediaVersionId/mediaChannelId/v19.
		this.jsonUrl = ((SoftInfo)Factoray.getInstance().getTool("SoftInfoTool")).getDoMain() + "/"+ mediaInfoManage.getMediaAppId() + "/"+ mediaInfoManage.getMediaVersionId() + "/" + mediaInfoManage.getMediaChannelId() + "/v19";
	}
	//加载UI配置
	public void startDownLoad() {
		new Thread(new Runnable() {//开启子线程加载
			@Override
			public void run() {
				boolean flag = loadJson() ;
				sendMessage(flag);
			}
		}).start();
	}
	private boolean loadJson() {
		UIConfigManager uiConfigManager = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIBaseConfig);
		// Reads "<official dir>/v19", the same final segment that jsonUrl ends with.
		uiConfigManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/v19");
		boolean flag = uiConfigManager.init();
		return flag;
	}
	private void sendMessage(boolean flag){
		if(flag){
			Factoray.getInstance().getMsgObject().sendMessage("loadBaseUIjson", "LoadUIjson", "","");
		}else{
			Factoray.getInstance().getMsgObject().sendMessage("loadBaseUIjsonFail", "LoadUIjson", "","");
		}
	}
}
