/*
 * Runs a chain of device checks and ends with either one blocking error popup or a success
 * message. startExecute runs when the timer callback fires and when a retry button is clicked. It
 * tests, in order, for a flagged installed app, developer mode, a virtual machine, a missing SIM
 * card and root. It stops at the first failure and shows a popup whose id,
 * LocalAntiCheatingDetectionHandle001 to 005, names the check that failed. Button clicks on that
 * popup come back carrying the same id. When every check passes, it sends
 * monitorPopNoOpenMsgHandle with the inherited receiveObjKey.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.belredex.xqll.business.tool.TaskAntiCheatingTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.DeviceInfoGetTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.UninstallSoftTool;

public class LocalAntiCheatingDetectionHandle extends CustomApplicationMonitorBase {

	public LocalAntiCheatingDetectionHandle(String receiveObjKey, int allNum, int muchGetNum,
			int delayTime) {
		super(receiveObjKey, allNum, muchGetNum, delayTime);
	}
	@Override
	public boolean receiveMsg(String id,String msg, Object parameter)
	{
		// The base class sees each message first; the retry handler and then the fix handler only
		// get messages the base did not consume.
		boolean isHandle = super.receiveMsg(id,msg, parameter);
		if (!isHandle){
			isHandle = errPopTipsMsgHandle(id,msg, parameter);
		}
		if (!isHandle){
			isHandle = changeTipsMsgHandle(id, msg, parameter);
		}
		return isHandle;
	}
	
	/**
	 * 防作弊要求导致的提示框的点击事件
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean changeTipsMsgHandle(String id,String msg, Object parameter) {
		boolean isHandle = false;
		// Only the fix-button message is handled here, and the popup id decides the action.
		if (msg.equals("ImmediatelyModifyMsg")){
			
			
			// Id 001 comes from isAbnormalApp, so this case asks for the flagged package to be
			// uninstalled. This handler neither closes the popup nor reruns the checks.
			if (id.equals("LocalAntiCheatingDetectionHandle001")){
				//异常软件卸载
				guideUnloadApp();	
				isHandle = true;
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle002")){
				//关闭开发者模式
				SystemTool.openDevelopment(EnvironmentTool.getInstance().getActivity());

				isHandle = true;
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle003")){
				//虚拟机异常
				
				isHandle = true;
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle004")){
				//插入sim卡
				
				
				
				
				
				isHandle = true;
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle005")){
				//手机被Root
				
				isHandle = true;
				
			}
			
		}
		return isHandle;
	}
	/**
	 * 引导用户卸载异常软件
	 */
	protected void guideUnloadApp() {
		// The package name comes from the same anti-cheating tool whose app name isAbnormalApp
		// shows in its popup.
		TaskAntiCheatingTool tool = (TaskAntiCheatingTool)Factoray.getInstance().getTool("TASK_ANTI_CHEATING_TOOL");
		String packageName = tool.getNoPassPackageName();
		
		UninstallSoftTool uninstallSoftTool = (UninstallSoftTool)Factoray.getInstance().getTool(FrameKeyDefine.UninstallSoftTool);
		
		uninstallSoftTool.uninstall(EnvironmentTool.getInstance().getActivity(), packageName);
		
		
	}
	
	/**
	 * 关闭弹框异常提示后重试
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean errPopTipsMsgHandle(String id,String msg, Object parameter) {
		boolean isHandle = false;
		// A retry click on any of the five popup ids closes the popup and reruns the whole chain
		// from the first check. An unknown id is left unhandled and nothing is closed.
		if (msg.equals("ImmediatelyRetryMsg")){
			if (id.equals("LocalAntiCheatingDetectionHandle001")){
				// 重试
				
				isHandle = true;
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle002")){
				//关闭开发者模式后，重试
				
				isHandle = true;
				
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle003")){
				//关闭虚拟机收取后，重试
				
				isHandle = true;
				
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle004")){
				//插卡后，重试
				
				isHandle = true;
				
				
			}else if (id.equals("LocalAntiCheatingDetectionHandle005")){
				
				isHandle = true;
				
				
			}
			
			if (isHandle) {
				
				// The popup is closed before rerunning, so a check that still fails shows its
				// popup again from a closed state.
				closeErrTipsV2();
				//重新执行程序
				startExecute();

			}
			
		}
		return isHandle;
	}
	
	public void startExecute() {
		
		// Each later check runs only while isPass is still true, so one run shows at most one
		// popup. Example: with developer mode on and no SIM card, only the 002 popup appears.
		boolean isPass = true;
		
		// isAbnormalApp shows its own popup; for the other checks the popup is shown here in
		// startExecute.
		isPass = !isAbnormalApp();
		
		if (isPass) {
			isPass = !isOpenDeveloper();
			if (!isPass){
				showErrTipsV2("LocalAntiCheatingDetectionHandle002","请关闭开发者模式后重试！","3");
			}
		}
		
		if (isPass) {
			isPass = !isVirtual();
			if (!isPass){
				showErrTipsV2("LocalAntiCheatingDetectionHandle003","请勿使用虚拟机！","2");
			}
		}
		if (isPass) {
			isPass = !isNoHaveSIMCard();
			if (!isPass){
				showErrTipsV2("LocalAntiCheatingDetectionHandle004","请插入SIM卡后重试！","1");
			}
		}
		if (isPass) {
			isPass = !isOpenRoot();
			if (!isPass){
				showErrTipsV2("LocalAntiCheatingDetectionHandle005","检测到手机被Root，软件加载失败","2");
			}
		}
		
		// This point is reached only when all five checks pass.
		if (isPass) {
			//校验成功
			com.frame.abs.frame.base.Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
		}
		
	}
	

	/**
	 * 校验异常应用
	 * @return
	 */
	protected boolean isAbnormalApp() {
		
		TaskAntiCheatingTool tool = (TaskAntiCheatingTool)Factoray.getInstance().getTool("TASK_ANTI_CHEATING_TOOL");
		String name = tool.getNoPassAppName();
		boolean isMsgHandle = false;
		// Any non-empty app name from the tool fails this check, and the name is put into the
		// popup text.
		if (SystemTool.isEmpty(name) == false) {
			showErrTipsV2("LocalAntiCheatingDetectionHandle001","请卸载" + name + "后重试！","3");
			isMsgHandle = true;
		}
		
		return isMsgHandle;
	}
	
	/**
	 * 校验是否打开了开发者模式
	 * @return
	 */
	protected boolean isOpenDeveloper() {
		return DeviceInfoGetTool.isOpenDeveloper(EnvironmentTool.getInstance().getApplicationContext());
	}
	
	/**
	 * 判断是否虚拟机应用
	 */
	protected boolean isVirtual() {
		return DeviceInfoGetTool.isVirtual(EnvironmentTool.getInstance().getApplicationContext());
	}
	/**
	 * 判断是否安装了SIM卡
	 * @return
	 */
	protected boolean isNoHaveSIMCard() {
		// The SIM result is inverted so that every check method returns true on failure, which
		// matches the chain in startExecute.
		return !DeviceInfoGetTool.isInstallSIM(EnvironmentTool.getInstance().getApplicationContext());
	}
	
	/**
	 * 是否处于RooT权限
	 * @return
	 */
	protected boolean isOpenRoot() {
		return DeviceInfoGetTool.isRoot();
	}
	
	//--------------------------------------------------------
	
	@Override
	public boolean isCustomStop() {
		return false;
	}

	@Override
	public boolean isTimeToolHandle() {
		
		
		return true;
	}

	/**
	 * Apart from retry clicks, this timer callback is the only place that starts the check chain,
	 * and isTimeToolHandle always allows it.
	 */
	@Override
	public void timeToolHandle() {
		
		startExecute();

	}

	@Override
	public void networkSucHandle() {
		
		
		
	}

}
