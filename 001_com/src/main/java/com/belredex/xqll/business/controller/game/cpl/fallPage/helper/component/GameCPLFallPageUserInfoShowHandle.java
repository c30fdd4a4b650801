package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.TaskAwardProgressGameManage;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.UserInfoObj;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailUserInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class GameCPLFallPageUserInfoShowHandle extends ComponentBase {

	protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
	protected CPLDetailUserInfoShowManage pageManage = (CPLDetailUserInfoShowManage) Factoray.getInstance().getTool("CplDetailUserInfoShowManage");

	public GameCPLFallPageUserInfoShowHandle() {
		super();
	}

	/**
	 * The first handler returning true stops the chain.
	 */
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

	/**
	 * On page open only the step info view and the device ID are set. User info arrives later
	 * through GameCplUserInfoTypeInitMsg.
	 */
	protected boolean pageOpenMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页") && msgKey.equals("PAGE_OPEN")) {
			taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			// 任务数据为空时视为已处理，不再继续
			if(taskFallPageOpenRecords.getTaskBase() == null){
				f = true;
				return f;
			}
			if(!isGameType()){
				return f;
			}
			setNormalInfo();
			f = true;
		}
		return f;
	}
	
	protected boolean userInfoInitMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("GameCplPageId") 
				&& msgKey.equals("GameCplUserInfoTypeInitMsg")) {
			setUserInfo();
			f = true;
		}
		return f;
	}
	
	/**
	 * A missing task is reported as handled. A non-game task leaves the click unhandled.
	 */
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
			if(!isGameType()){
				return f;
			}
			copyDeviceID();
			f = true;
		}
		return f;
	}
	
	/**
	 * Uses the same guard as the device ID copy. The VIP code is read from the task's progress
	 * model.
	 */
	protected boolean vipCodeClickMsgHandle(String recriver, String msgKey, Object param) {
		boolean f = false;
		if (recriver.equals("51星球CPL详情页-步骤层-第5部分-复制") 
				&& msgKey.equals("MSG_CLICK")) {
			taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
			// 任务数据为空时视为已处理，不再继续
			if(taskFallPageOpenRecords.getTaskBase() == null){
				f = true;
				return f;
			}
			if(!isGameType()){
				return f;
			}
			copyVIPCode();
			f = true;
		}
		return f;
	}

	/**
	 * The VIP code is always set. An empty user info list shows the step info view. Otherwise the
	 * user view is shown with the joined user info text.
	 */
	protected void setUserInfo() {
		pageManage.setVipCode(getTaskAwardProgressManageObj().getVipCode());
		if(!isHavaUserInfo()){
			pageManage.setStepInfoPageShow();
		}else{
			pageManage.setUserPageShow();
			// getUserInfoText reads element 0, so it is called only in this non-empty branch.
			pageManage.setUserInfo(getUserInfoText());
		}
	}

	protected void copyVIPCode(){
		SystemTool.copyToClip(getTaskAwardProgressManageObj().getVipCode());
	}
	
	protected boolean isGameType(){
		if(taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("game")){
			return true;
		}
		return false;
	}
	
	protected void setNormalInfo(){
		MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
		pageManage.setStepInfoPageShow();
		pageManage.setDeviceID(mediaInfoManage.getDeviceID());
	}
	
	protected void copyDeviceID(){
		MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
		SystemTool.copyToClip(mediaInfoManage.getDeviceID());
	}

	/**
	 * The model key is the task's objKey plus a suffix. For example, objKey "t1" gives
	 * "t1_TaskAwardProgressGameManage".
	 */
	protected TaskAwardProgressGameManage getTaskAwardProgressManageObj() {
		String key = taskFallPageOpenRecords.getTaskBase().getObjKey() + "_TaskAwardProgressGameManage";
		TaskAwardProgressGameManage taskAwardProgressManage = (TaskAwardProgressGameManage) Factoray.getInstance().getModel(key);
		return taskAwardProgressManage;
	}

	/**
	 * Requires a non-empty user info list, because get(0) throws otherwise. Entries are joined by
	 * newlines, so "A:1" and "2" give "A:1\n2".
	 */
	protected String getUserInfoText() {
		String str;
		TaskAwardProgressGameManage taskAwardProgressManage = getTaskAwardProgressManageObj();
		str = getUserInfo(taskAwardProgressManage.getUserInfoList().get(0));
		for (int i = 1; i < taskAwardProgressManage.getUserInfoList().size(); i++) {
			str += "\n" + getUserInfo(taskAwardProgressManage.getUserInfoList().get(i));
		}
		return str;
	}

	/**
	 * A null entry gives an empty string. An empty name gives only the value. For example, name
	 * "Lv" with val 5 gives "Lv:5".
	 */
	protected String getUserInfo(UserInfoObj userInfoObj){
		String str = "";
		if(userInfoObj!=null){
			if(SystemTool.isEmpty(userInfoObj.getName())){
				 str = "" + userInfoObj.getVal();
			}else{
				str = userInfoObj.getName() + ":" + userInfoObj.getVal();
			}
		}
		return str;
	}
	
	protected boolean isHavaUserInfo(){
		return !getTaskAwardProgressManageObj().getUserInfoList().isEmpty();
	}
}
