/*
 * Starts a download of task-control data through the DataSynchronizer tool and reports the outcome
 * on the main message channel. A start message carries its idCard inside a ControlMsgParam map.
 * That idCard is stored and becomes the sender name that the synchronizer's success and failure
 * messages must carry. The complete message carries 0 on success and 1 on failure.
 */
package com.belredex.xqll.business.controller.dataSync.helper.component.main;

import com.belredex.xqll.MsgBridgingTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

//任务管控同步处理类
public class TaskControlSyncHandle extends ComponentBase {

	protected MsgBridgingTool msgBridgingTool = (MsgBridgingTool) Factoray.getInstance().getTool("MsgBridgingTool");
	/**
	 * Empty until a start message is parsed, and replaced by each later start message.
	 */
	protected String idCard = "";

	@Override
	public boolean receiveMsg(String aObj, String aAction, Object aInfo) {
		// Result handlers run first. startSyncHandle matches on the action name only, so it never
		// checks the sender.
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
		if(aAction.equals("TaskControlSyncMsg")) {
			try {
				ControlMsgParam tControlMsgParam = (ControlMsgParam) aInfo;
				HashMap<String, String> tContolParam = (HashMap<String, String>) tControlMsgParam.getParam();
				String tIdCard = tContolParam.get("idCard");
				// idCard is stored before the download starts, so a result that arrives right away
				// already matches.
				idCard = tIdCard;
				
				DataSynchronizer tDataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
				HashMap<String, String> tData = new HashMap<String, String>();
				// The download is started with an empty data map under the "TaskControlManage"
				// name. Parse or cast failures are swallowed, and the message is still reported as
				// handled.
				tDataSynchronizer.startSyn("TaskControlManage", "download", tIdCard, tData);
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
				msgBridgingTool.sendMainMsg("TaskControlSyncCompleteMsg", idCard, 0);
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
				msgBridgingTool.sendMainMsg("TaskControlSyncCompleteMsg", idCard, 1);
				tResult = true;
			}
		}
		return tResult;
	}
}
