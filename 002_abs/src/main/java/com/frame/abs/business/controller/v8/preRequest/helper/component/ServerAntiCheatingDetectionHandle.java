/*
 * Checks with the server whether the current user is banned, then either hands control back to the
 * page sequencer or shows a ban tip. When the timer fires, the step collects user and device
 * identifiers and posts an upload request. When a "DataSynchronizerDowload" reply tagged with this
 * object's idCard arrives with errCode "10000", it reads the ban flag from CheatResultManage. If
 * the user is not banned it sends "monitorPopNoOpenMsgHandle" with its receiveObjKey as sender;
 * otherwise it shows a tip. The base class sees every message first, and only messages it leaves
 * unhandled reach the reply check.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.business.model.v7.cheatResult.CheatResultManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.frame.iteration.tools.MacUtil;

import java.util.HashMap;
import java.util.Objects;

//服务端反作弊检测
public class ServerAntiCheatingDetectionHandle extends CustomApplicationMonitorBase{
	//接口辨识卡
	protected String idCard="ServerAntiCheatingDetectionHandle";
	/**
	 * The four arguments are passed unchanged to the base class; both page handlers build their
	 * monitors with (flag, 1, 1000, 0).
	 */
	public ServerAntiCheatingDetectionHandle(String receiveObjKey,int allNum,int muchGetNum,int delayTime){
		super(receiveObjKey,allNum,muchGetNum,delayTime);
	}
	@Override
	public boolean receiveMsg(String id,String msg,Object parameter){
		// The base class handles its own messages first; the ban reply is only examined when the
		// base returns false.
		boolean isHandle=super.receiveMsg(id,msg,parameter);
		if (!isHandle){
			isHandle=checkCompleteMsgHandle(id,msg,parameter);
		}
		return isHandle;
	}
	protected boolean checkCompleteMsgHandle(String id,String msg,Object parameter){
		boolean isHandle=false;
		if (id.equals(idCard)) {
			if (msg.equals("DataSynchronizerDowload")) {
				// The map value must equal the String "10000", so an Integer 10000 or a missing
				// key does not match. A parameter that is not a HashMap throws ClassCastException
				// on this cast.
				if ( Objects.equals(((HashMap)parameter).get("errCode"), "10000")) {
					CheatResultManage cheatResultManage =  (CheatResultManage)Factoray.getInstance().getModel("CheatResultManage");
					if(!cheatResultManage.isBan()){
						// The sender id is receiveObjKey, which HomePageRequestHandle looks up in
						// its monitor list before it starts the next step.
						Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle",receiveObjKey, "",  "");
					}else{
						showErrTipsV2(idCard,"当前用户已被封禁","2");
					}
				}
				// The message is marked handled for any errCode. With an error code nothing is
				// sent, so the home sequence does not advance.
				isHandle=true;
			}
		}
		return isHandle;
	}
	@Override
	public boolean isCustomStop(){
		return false;
	}

	@Override
	public boolean isTimeToolHandle(){
		return true;
	}

	@Override
	public void timeToolHandle(){
		// The timer path is the only place in this class that issues the server request.
		sendCardMsg();
	}
	@Override
	public void networkSucHandle(){

	}

	protected void sendCardMsg(){
		MediaInfoManage mediaInfoManage =  (MediaInfoManage)com.belredex.xqll.frame.base.Factoray.getInstance().getModel(MediaInfoManage.objKey);
		DeviceInfo deviceInfo =  (DeviceInfo)com.belredex.xqll.frame.base.Factoray.getInstance().getModel("DeviceInfo");
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, String> map = new HashMap<String, String>();
		controlMsgParam.setParam(map);
		map.put("userId", mediaInfoManage.getSdkUserId());
		map.put("ip", deviceInfo.getIp());
		map.put("androidId", SystemTool.getAndoridID());
		map.put("mac", MacUtil.getMac(EnvironmentTool.getInstance().getApplicationContext()));
		map.put("oaId", deviceInfo.getOaid());
		// Both "ime" here and "ime1" read SIM slot 0, so they carry the same value.
		map.put("ime1", SystemTool.getIMEI(EnvironmentTool.getInstance().getApplicationContext(), 0));
		map.put("ime2", SystemTool.getIMEI(EnvironmentTool.getInstance().getApplicationContext(), 1));
		map.put("ime", SystemTool.getIMEI(EnvironmentTool.getInstance().getApplicationContext(), 0));

		// The reply handled in checkCompleteMsgHandle is matched on this same idCard value.
		map.put("idCard",idCard);
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","CheckUserDisabledStateSyncMsg",  "",  controlMsgParam);
	}
}
