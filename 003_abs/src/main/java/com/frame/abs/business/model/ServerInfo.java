/*
 * Loads the server's clock for the app. The constructor sets the request keys and takes the
 * request address from SoftInfo. jsonToObject then stores the server time in milliseconds, and
 * getFormatTime renders it as a yyyyMMdd date.
 */
package com.frame.abs.business.model;

import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

public class ServerInfo extends BusinessModelBase {
	private long serverCurrentTime;/**获取服务端时间戳*/ 
	public ServerInfo(){
		serverRequestObjKey = "UserManage";
		serverRequestMsgKey ="getServerTime";
		uploadServerRequestObjKey="";//服务器
		uploadServerRequestMsgKey="";
		SoftInfo   softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
    	requestUrl =softInfo.getRequestDoMain(); //请求地址	
	}
	@Override
	public void jsonToObject(String json) {
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		JSONObject responseObject = jsonTool.jsonToObject(json);
		String content = jsonTool.getString(responseObject,"returnData");
		JSONObject jsonObject = jsonTool.jsonToObject(content);
		// The response wraps a second JSON text under returnData, so it is parsed twice.
		// servertime is read in seconds through Integer.parseInt, so a value above 2147483647
		// throws NumberFormatException. Because time is a long, the product cannot overflow:
		// "1700000000" becomes 1700000000000 ms.
		long time = Integer.parseInt(jsonTool.getString(jsonObject,"servertime"));
		serverCurrentTime=time*1000;
	}
	public String getFormatTime(){
		return SystemTool.unitTimeToString(getServerCurrentTime(), "yyyyMMdd");
	}
	public long getServerCurrentTime() {
		return serverCurrentTime;
	}
	public void setServerCurrentTime(long serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}

}
