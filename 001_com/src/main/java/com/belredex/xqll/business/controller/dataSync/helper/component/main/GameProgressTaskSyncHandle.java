/*
 * Starts a download of game task progress and reports the outcome on the main message channel. A
 * start message supplies the idCard as a plain String. That value becomes both the request's
 * idCard and the sender name that later success and failure messages must carry. The complete
 * message carries 0 on success and 1 on failure.
 */
package com.belredex.xqll.business.controller.dataSync.helper.component.main;

import com.belredex.xqll.MsgBridgingTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

//游戏任务进度同步处理类
public class GameProgressTaskSyncHandle extends ComponentBase {

	protected MsgBridgingTool msgBridgingTool = (MsgBridgingTool) Factoray.getInstance().getTool("MsgBridgingTool");
	/**
	 * Empty until a start message arrives. Each new start message overwrites it, so results for an
	 * earlier request are no longer matched.
	 */
	protected String idCard = "";

	@Override
	public boolean receiveMsg(String aObj, String aAction, Object aInfo) {
		// Results are tested before startSyncHandle, which accepts its action from any sender
		// name.
		boolean tResult = downloadGetSucMsgHandle(aObj, aAction, aInfo);
		if (!tResult) {
			tResult = downloadGetFailMsgHandle(aObj, aAction, aInfo);
		}
		if (!tResult) {
			tResult = startSyncHandle(aObj, aAction, aInfo);
		}
		return tResult;
	}

	protected boolean startSyncHandle(String aObj, String aAction, Object aInfo) {
		boolean tResult = false;
		if(aAction.equals("GameTaskProgressSyncMsg")) {
			try {
				// If the cast fails, the exception is swallowed and no request is sent, but the
				// message is still reported as handled.
				idCard = (String) aInfo;
				sendAppprogramCpaUserProgressDataSyncMsg();
			} catch (Exception e) {
				
			}
			tResult = true;
		}
		return tResult;
	}
	
	protected boolean downloadGetSucMsgHandle(String aObj, String aAction, Object aInfo) {
		boolean tResult = false;
		if (aObj.equals(idCard)) {
			//数据同步器消息
			if (aAction.equals("DataSynchronizerDowload")) {
				//成功
				msgBridgingTool.sendMainMsg("GameTaskProgressSyncCompleteMsg", idCard, 0);
				tResult = true;
			}
		}
		return tResult;
	}
	
	protected boolean downloadGetFailMsgHandle(String aObj, String aAction, Object aInfo) {
		boolean tResult = false;
		if (aObj.equals(idCard)) {
			//数据同步器消息
			if (aAction.equals("DataSynchronizerDowloadFail")) {
				//失败
				msgBridgingTool.sendMainMsg("GameTaskProgressSyncCompleteMsg", idCard, 1);
				tResult = true;
			}
		}
		return tResult;
	}
	
	/**
	 * Same request shape as the other progress handlers, but tagged objectTypeKey "game" and sent
	 * to "HttpApiGameUserProgressTaskDataSync".
	 */
	public void sendAppprogramCpaUserProgressDataSyncMsg() {
		ControlMsgParam tMsgParam = new ControlMsgParam();
		HashMap<String, String> tParam = new HashMap<String, String>();// 任务同步数据同步器参数

		MediaInfoManage tMediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
		tParam.put("idCard", idCard);// 同步请求标识字
		tParam.put("objectTypeKey", "game");// 数据类型
		tParam.put("mediaKey", tMediaInfoManage.getMediaKey());
		tParam.put("mediaProductID", tMediaInfoManage.getAppKey());
		tMsgParam.setParam(tParam);
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGameUserProgressTaskDataSync", "", tMsgParam);
	}
}
