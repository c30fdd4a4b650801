/*
 * Runs the MoKuTool task flow for a business check. The constructor configures the tool with
 * device ids and the current user id, and openBzMainPage tries to start it. If the start fails, a
 * flag is raised so that a later permission-success message retries the start, while a
 * permission-failure message shows a tip dialog instead. Both permission checks run before the
 * base handler in receiveMsg.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.tool.PhoneInfo;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.adTool.moku.MoKuTool;

/**
 * 测试蘑菇
 *
 */
public class CkBusinessHandleMoguStar  extends CkBusinessHandleBase {

	/**
	 * Built and initialised once in the constructor, so the factory's PersonInfoRecord model must
	 * already be available when this handler is created.
	 */
	protected MoKuTool moguStarObj = null; //蘑菇测试
	/**
	 * Set when startMoKu fails in openBzMainPage, and the permission messages below act only while
	 * it is true.
	 */
	protected boolean isRequestPermission = false;
	
	public CkBusinessHandleMoguStar() {
		super();
		
		PersonInfoRecord personInfoObj = (PersonInfoRecord)Factoray.getInstance().getModel("PersonInfoRecord");
		String uid = personInfoObj.getUserId();	
		
		moguStarObj = new MoKuTool();
		PhoneInfo tool = (PhoneInfo)Factoray.getInstance().getTool("PhoneInfo");
		moguStarObj.setImei(SystemTool.getRealImei());//设备 id
		moguStarObj.setOaid(SystemTool.getOaid());
		moguStarObj.setUserId(uid);
		moguStarObj.init();
	}
	
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(isHandle == false) {
			// The result here stays false, so the same message still reaches requestPermisionErr
			// and the base handler.
			isHandle = requestPermisionSuc(id, msg, parameter);
		}

		if(isHandle == false) {
			isHandle = requestPermisionErr(id, msg, parameter);
		}
		
		//检测功能--->打开页面，点击按钮
		if(!isHandle) {
			isHandle = super.receiveMsg(id, msg, parameter);
		}
		
		return isHandle;
	}
	

	/**
	 * 检测权限申请成功
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean requestPermisionSuc(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(msg.equals("REQUEST_PERMISSION_SUCCESS") 
				&& isRequestPermission == true) {
			// The flag is cleared only when the retry succeeds, so a later success message can try
			// again.
			if(moguStarObj.startMoKu()) {
				isRequestPermission = false;
			}
		}
		
		return isHandle;
	}
	
	/**
	 * 检测权限申请失败
	 * @param id
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean requestPermisionErr(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(msg.equals("REQUEST_PERMISSION_FAIL") 
				&& isRequestPermission == true) {
			String customMsg = "不需要处理的错误消息，仅做提示";
			
			TipsManage tipsManage = (TipsManage)Factoray.getInstance().getBussiness("TipsManage");
			String content = "权限申请失败，将无法继续任务，可重新点击开始申请权限！";
			tipsManage.setTipsInfo(content);// 显示内容
			tipsManage.setSureText("确定");
			tipsManage.setUserData(customMsg);
			tipsManage.showSureTipsPage();
			tipsManage.clearPopupInfo();
		}
		
		return isHandle;
	}
	

	/**
	 * 打开业务主体界面(用于各子类调用)
	 */
	@Override
	protected void  openBzMainPage() {
		if(!moguStarObj.startMoKu()) {
			isRequestPermission = true;
		}
	}
	
}
