/*
 * Fills the user-info and step area of the detail page and handles its two copy buttons. Page open
 * shows the step view with the device ID. A later init message addressed to pageMsgId always sets
 * the VIP code and switches to the user view when the task's progress model holds user entries.
 * Both values come from a model looked up per task under objKey + "_TaskAwardProgressManage".
 * Handlers run in sequence in receiveMsg, and the first to return true ends the chain.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.TaskAwardProgressManage;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.UserInfoObj;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailUserInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

public class AppprogramCPLFallPageUserInfoShowHandle extends ComponentBase {

	protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
	protected CPLDetailUserInfoShowManage pageManage = (CPLDetailUserInfoShowManage) Factoray.getInstance().getTool("CplDetailUserInfoShowManage");
	/** 任务类型键、用户信息初始化消息的接收id与消息名：游戏CPL的子类GameCPLFallPageUserInfoShowHandle换成游戏的 */
	protected String typeKey = "appprogram";
	protected String pageMsgId = "AppprogramCplPageId";
	protected String userInfoInitMsgKey = "AppprogramCplUserInfoInitMsg";

	public AppprogramCPLFallPageUserInfoShowHandle() {
		super();
	}

	@Override
	public boolean receiveMsg(String recriver, String msgKey, Object param) {
		boolean f = pageOpenMsgHandle(recriver, msgKey, param);
		if(!f){
			f = copyClickMsgHandle(recriver, msgKey, param);
		}
		if(!f){
			f = userInfoInitMsgHandle(recriver, msgKey, param);
		}
		if(!f){
			f = vipCodeClickMsgHandle(recriver, msgKey, param);
		}
		
		return f;
	}

	protected boolean pageOpenMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页") && msgKey.equals("PAGE_OPEN")) {
			taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			// 任务数据为空时视为已处理，不再继续
			if(taskFallPageOpenRecords.getTaskBase() == null){
				f = true;
				return f;
			}
			if(!isAppprogramType()){
				return f;
			}
			setNormalInfo();
			f = true;
		}
		return f;
	}
	
	protected boolean userInfoInitMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		// Unlike the click and open handlers, this one has no type check or null guard; it relies
		// on the open task existing and its progress model being registered.
		if (recriver.equals(pageMsgId) 
				&& msgKey.equals(userInfoInitMsgKey)) {
			setUserInfo();
			f = true;
		}
		return f;
	}
	
	protected boolean copyClickMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页-步骤层-第4部分-复制") 
				&& msgKey.equals("MSG_CLICK")) {
			taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			// 任务数据为空时视为已处理，不再继续
			if(taskFallPageOpenRecords.getTaskBase() == null){
				f = true;
				return f;
			}
			if(!isAppprogramType()){
				return f;
			}
			copyDeviceID();
			f = true;
		}
		return f;
	}
	
	protected boolean vipCodeClickMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		// The fifth-section copy button copies the VIP code, while the fourth-section one above
		// copies the device ID.
		if (recriver.equals("51星球CPL详情页-步骤层-第5部分-复制") 
				&& msgKey.equals("MSG_CLICK")) {
			taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			// 任务数据为空时视为已处理，不再继续
			if(taskFallPageOpenRecords.getTaskBase() == null){
				f = true;
				return f;
			}
			if(!isAppprogramType()){
				return f;
			}
			copyVIPCode();
			f = true;
		}
		return f;
	}

	protected void setUserInfo() {
		pageManage.setVipCode(getVipCode());
		// With an empty user-info list the page stays on the step view; otherwise it switches to
		// the user view and shows the joined text.
		if(!isHavaUserInfo()){
			pageManage.setStepInfoPageShow();
		}else{
			pageManage.setUserPageShow();
			pageManage.setUserInfo(getUserInfoText());
		}
	}

	protected void copyVIPCode(){
		SystemTool.copyToClip(getVipCode());
	}
	
	protected boolean isAppprogramType(){
		if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals(typeKey)){
			return true;
		}
		return false;
	}
	
	protected void setNormalInfo(){
		MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
		pageManage.setStepInfoPageShow();
		// The device ID comes from MediaInfoManage, the same source copyDeviceID reads, so the
		// shown and copied values match.
		pageManage.setDeviceID(mediaInfoManage.getDeviceID());
	}
	
	protected void copyDeviceID(){
		MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
		SystemTool.copyToClip(mediaInfoManage.getDeviceID());
	}

	protected TaskAwardProgressManage getTaskAwardProgressManageObj() {
		// For a task objKey of "t1" the key is "t1_TaskAwardProgressManage"; the model must be
		// registered under that key before any VIP code or user-info read.
		String key = taskFallPageOpenRecords.getTaskBase().getObjKey() + "_TaskAwardProgressManage";
		TaskAwardProgressManage taskAwardProgressManage = (TaskAwardProgressManage) Factoray.getInstance().getModel(key);
		return taskAwardProgressManage;
	}

	/**
	 * 任务进度模型里的VIP码
	 */
	protected String getVipCode() {
		return getTaskAwardProgressManageObj().getVipCode();
	}

	/**
	 * 任务进度模型里的用户信息列表
	 */
	protected ArrayList<UserInfoObj> getUserInfoList() {
		return getTaskAwardProgressManageObj().getUserInfoList();
	}

	protected String getUserInfoText() {
		String str;
		ArrayList<UserInfoObj> userInfoList = getUserInfoList();
		// Needs a non-empty list, which setUserInfo ensures by calling this only after
		// isHavaUserInfo; entries (name "ID", val 5) and (name "", val 7) produce "ID:5\n7".
		str = getUserInfo(userInfoList.get(0));
		for (int i = 1; i < userInfoList.size(); i++) {
			str += "\n" + getUserInfo(userInfoList.get(i));
		}
		return str;
	}

	protected String getUserInfo(UserInfoObj userInfoObj){
		String str = "";
		if(userInfoObj!=null){
			if(SystemTool.isEmpty(userInfoObj.getName())){
				 // An entry with no name shows its value alone, and a null entry yields an empty
				 // line; the leading "" turns whatever getVal returns into a string.
				 str = "" + userInfoObj.getVal();
			}else{
				str = userInfoObj.getName() + ":" + userInfoObj.getVal();
			}
		}
		return str;
	}
	
	protected boolean isHavaUserInfo(){
		return !getUserInfoList().isEmpty();
	}
}
