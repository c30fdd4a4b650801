/*
 * Turns framework messages into actions on the app-update pages. receiveMsg converts the message
 * id and text into an event key and hands it to four handlers in turn. Each handler asks EventBind
 * for that key's function key and acts only if it equals its own literal. Two handlers copy the
 * version, update text and download URL from the shared update-config model into the forced or the
 * optional update page. The other two open the download URL in a browser or close the optional
 * page.
 */
package com.frame.abs.business.controller.updateModule;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.ApkConfigInfo.ApkUpdateConfig;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.UpdateHandlePageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

public class UpdateHandleModuleManage extends BusinessControllerBase{
	/**
	 * Fetched once in the constructor and shared by all handlers; its getters are read when each
	 * event arrives, so a page shows whatever the model holds at that moment.
	 */
	private final ApkUpdateConfig updateConfigGetToolObj;
	private final UpdateHandlePageManage UpdateHandlePageManageObj;
	public UpdateHandleModuleManage(){
		updateConfigGetToolObj = (ApkUpdateConfig) Factoray.getInstance().getModel("ApkUpdateConfig");
		UpdateHandlePageManageObj = (UpdateHandlePageManage) Factoray.getInstance().getBussiness("UpdateHandlePageManage");
	}
	@Override
	protected void receiveMsg(String id,String msg,Object parameter) {
		MessageToEvent msgToevent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
		String eventKey = msgToevent.getEventKey(id, msg);
		// Every handler sees every message. The four function-key literals are distinct and
		// getFunctionKey returns one value, so at most one handler acts per message.
		forcesEscalationMessageProcessing(eventKey,parameter);
		tipsEscalationMessageProcessing(eventKey,parameter);
		tipsEscalationSureProcessing(eventKey,parameter);
		tipsEscalationCancelProcessing(eventKey,parameter);
	}
	private void forcesEscalationMessageProcessing(String eventKey,Object parameter){
		// A literal rather than one derived from the method name, so renaming this method does not
		// change it, but editing the string breaks the match with the key EventBind returns.
		String funkey = "UpdateHandleModuleManage.forcesEscalationMessageProcessing";
		EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
		if(funkey.equals(eventBind.getFunctionKey(eventKey))){
			String versionNumber = updateConfigGetToolObj.getApkVersion();
			String updateContent = updateConfigGetToolObj.getUpdateContent();
			String downloadUrl = updateConfigGetToolObj.getDownloadUrl();
			UpdateHandlePageManageObj.openForcesUpdatePage(versionNumber, updateContent, downloadUrl);
		}
	}
	private void tipsEscalationMessageProcessing(String eventKey,Object parameter){
		String funkey = "UpdateHandleModuleManage.tipsEscalationMessageProcessing";
		EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
		if(funkey.equals(eventBind.getFunctionKey(eventKey))){
			String versionNumber = updateConfigGetToolObj.getApkVersion();
			String updateContent = updateConfigGetToolObj.getUpdateContent();
			String downloadUrl = updateConfigGetToolObj.getDownloadUrl();
			UpdateHandlePageManageObj.openTipsUpdatePage(versionNumber, updateContent, downloadUrl);
		}
	}
	private void tipsEscalationSureProcessing(String eventKey,Object parameter){
		String funkey = "UpdateHandleModuleManage.tipsEscalationSureProcessing";
		EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
		if(funkey.equals(eventBind.getFunctionKey(eventKey))){
			// The URL is read from the model at click time rather than taken from the page that
			// was opened.
			SystemTool.openBrowser(updateConfigGetToolObj.getDownloadUrl());
		}
	}
	private void tipsEscalationCancelProcessing(String eventKey,Object parameter){
		String funkey = "UpdateHandleModuleManage.tipsEscalationCancelProcessing";
		EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
		if(funkey.equals(eventBind.getFunctionKey(eventKey))){
			UpdateHandlePageManageObj.closeTipsUpdatePage();
		}
	}
}
