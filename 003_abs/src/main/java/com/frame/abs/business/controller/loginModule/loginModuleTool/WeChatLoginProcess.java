/*
 * Routes login-screen messages for the WeChat sign-in path. receiveMsg turns each (id, msg) pair
 * into an event key and offers it to every handler, and each handler acts only when EventBind maps
 * that key to its own "LoginModule.*" function key. The WeChat flow runs in stages: weChatSdkLogin
 * checks the agreement checkbox and opens the safety-check popup, weChatSdkProcess reads the SDK's
 * JSON reply and posts the authorization code to the server behind a loading page, and
 * weChatLoginProcess closes that page and either completes the login or hands the failure to
 * ErrCodeTool. A network failure shows a retry dialog, and the retry sends the login button click
 * again. The remaining handlers switch pages or show agreement texts through LoginPageManage.
 */
package com.frame.abs.business.controller.loginModule.loginModuleTool;

import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.PhoneInfo;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.LoginPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 细节说明: 微信登录处理
 */
public class WeChatLoginProcess extends LoginBusinessProcess{
	
	/**
	 * Entry point for every message this processor receives. All handlers are called in turn, but
	 * their function keys are distinct, so for any one event key at most one of them does any
	 * work, and the call order does not change the outcome.
	 */
	public void receiveMsg(String id, String msg, Object parameter) {
		// ------------获取事件的key------------
		MessageToEvent msgToevent = (MessageToEvent)Factoray.getInstance().getTool("MessageToEvent");
		String eventKey = msgToevent.getEventKey(id, msg);

		initLogin(eventKey, parameter);
		selectPrivacyBoxProcess(eventKey, parameter);
		openPrivacyAgreeProcess(eventKey, parameter);
		changePhoneCaptchaLogin(eventKey, parameter);
		weChatSdkLogin(eventKey, parameter);
		weChatSdkProcess(eventKey, parameter);
		weChatLoginProcess(eventKey, parameter);
		weChatLoginReturnLastPage(eventKey, parameter);
		weChatLoginProcessFail(eventKey, parameter);
		weChatLoginTryAgain(eventKey, parameter);
		openUserAgreeProcess(eventKey, parameter);
		
		

		return;
	}
	
	/**
	 * @Title: initLogin
	 * 
	 * @Description: 初始化登录界面UI数据
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void initLogin(String event, Object parameter) {
		// Sets up the login screen when the init event arrives. It runs the inherited
		// not-logged-in handling and then the inherited logged-in handling with an empty login
		// type; after a successful server login the type passed is "微信登录" instead.
		String funkey = "LoginModule.initLogin";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
		
			notLoginProcess();
			
			// 已登录
			loggedInProcess("");
			
		}
		return;
	}
	
	
	/**
	 * @Title: selectPrivacyBoxProcess
	 * 
	 * @Description: 点击用户协议及隐私协议复选框处理
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void selectPrivacyBoxProcess(String event, Object parameter) {
		// Toggles the agreement checkbox state held by LoginPageManage. weChatSdkLogin later reads
		// it back with getUserAgreeCheck, so this state decides whether WeChat login may start.
		String funkey = "LoginModule.selectPrivacyBoxProcess";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// 登录界面管理
			LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
			// 设置用户协议和隐私协议勾选情况
			loginPageManage.setUserAgreeCheck();
		}
		return;
	}
	
	/**
	 * @Title: openPrivacyAgreeProcess
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void openPrivacyAgreeProcess(String event, Object parameter) {
		// Shows the user agreement page through LoginPageManage.
		String funkey = "LoginModule.openPrivacyAgreeProcess";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// 登录界面管理
			LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
			// 显示用户协议界面
			loginPageManage.displayUserAgreePage();
		}
		return;
	}
	
	/**
	 * @Title: openUserAgreeProcess
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void openUserAgreeProcess(String event, Object parameter) {
		// Shows the privacy agreement page through LoginPageManage.
		String funkey = "LoginModule.openUserAgreeProcess";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// 登录界面管理
			LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
			// 显示隐私协议界面
			loginPageManage.displayPrivacyAgreePage();
		}
		return;
	}
	
	/**
	 * @Title: changePhoneCaptchaLogin
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void changePhoneCaptchaLogin(String event, Object parameter) {
		// Switches the login screen to the phone-number login page.
		String funkey = "LoginModule.changePhoneCaptchaLogin";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// 登录界面管理
			LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
			//显示手机号码登录界面
			loginPageManage.displayPhoneLoginPage();
		}
		return;
	}
	
	/**
	 * @Title: weChatSdkLogin
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void weChatSdkLogin(String event, Object parameter) {
		// Starts WeChat login from its button only when the agreement box is checked. Otherwise a
		// toast asks the user to agree and nothing else happens, so no popup or statistic is
		// produced.
		String funkey = "LoginModule.weChatSdkLogin";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {

			// 获取用户勾选情况
			LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
			// safeCheckPopPageManage is not declared in this class and comes from
			// LoginBusinessProcess. The safety-check popup is shown first; the statistic is
			// recorded and the popup is tagged afterwards.
			if ( loginPageManage.getUserAgreeCheck() ) {
				// 显示安全检查界面
				safeCheckPopPageManage.displaySafeCheckPopPage();
				
				// ----------统计打开界面时间---------------
				// 生成统计唯一标识ID记录器
				StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage = 
						(StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
				// The identifier must be created under "LoginRobotStatisticUnique" before
				// getUniqueIIdentify reads it back by the same key below. That value becomes the
				// object timestamp of the statistics message.
				statisticUniqueIIdentifyManage.createUniqueIIdentify("LoginRobotStatisticUnique");
				// 统计发送器
				StatisticalSendTool statisticalSendTool = (StatisticalSendTool)Factoray.getInstance().getTool("StatisticalSendTool");
				// 写入对象时间戳信息
				statisticalSendTool.setObjectTimestamp( statisticUniqueIIdentifyManage.getUniqueIIdentify("LoginRobotStatisticUnique"));
				statisticalSendTool.setBehaviorType("appVerifilogin");
				// 发送统计信息
				statisticalSendTool.sendStatisticsMessage("980", "task_verifi",
						"m_action_single_app_verifi_login_trigger", "0", "0");
				
				// Tags the popup with "微信登录". weChatSdkProcess only handles SDK replies whose
				// "state" field equals this same string.
				safeCheckPopPageManage.setUserDataToPage("微信登录");
				
			} else {
				// 封装提示窗数据
				TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
				tipsManage.setTipsInfo("需要同意用户及隐私协议");

				// 显示提示界面
				tipsManage.showToastTipsPage();
				// Clears the TipsManage popup data right after showing it, so the next tip does
				// not reuse this text.
				tipsManage.clearPopupInfo();
			}
		}
		return;
	}
	
	
	/**
	 * @Title: weChatSdkProcess
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void weChatSdkProcess(String event, Object parameter) {
		// Handles the WeChat SDK reply, which arrives as a JSON string with "state", "errCode" and
		// "code" fields. Replies whose state is not "微信登录" are ignored.
		String funkey = "LoginModule.weChatSdkProcess";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// json转对象
			JsonTool jsonTool = (JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
			
			JSONObject jsonObject = jsonTool.jsonToObject((String)parameter);
			// 获取状态
			String state = jsonTool.getString(jsonObject, "state");
			// 判断属于微信登录请求处理
			if ( state.equals("微信登录")) {
				// 数据同步器
				DataSynchronizer dataSynchronizer = (DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
				// 返回码
				Integer errCode = jsonTool.getInt(jsonObject, "errCode");
				// 微信登录凭证信息
				String code = jsonTool.getString(jsonObject, "code");
				
				// 如果微信授权成功
				if (errCode.equals(0)) {
					// An errCode of 0 means authorization succeeded. The code and device details
					// are sent to the server as a "download" sync of PersonInfoRecord under
					// "weChat_LoginModule", and a loading page is shown; weChatLoginProcess closes
					// it when it handles the login result.
					PhoneInfo phoneInfo = (PhoneInfo) Factoray.getInstance().getTool("PhoneInfo");
					
					// 拼接参数
					Map<String, String> userDataMap = new HashMap<String, String>();
					userDataMap.put("weChatCode", code);	// 微信登录凭证信息
					userDataMap.put("equipmentNumber", phoneInfo.getEquipmentNumber());	// 设备唯一标识
					userDataMap.put("isVirtualMachine",phoneInfo.getIsVirtualMachine()); // 是否为虚拟机标识
					userDataMap.put("model",phoneInfo.getModel()); // 设备型号	
					
					// 发送微信登录凭证信息
					dataSynchronizer.startSyn("PersonInfoRecord", "download", "weChat_LoginModule", userDataMap);
					
					dispalyLoadingPage();
				} else {
					// Only -4 (authorization refused) and -2 (user cancelled) produce a toast. Any
					// other non-zero errCode leaves the screen unchanged and shows no message.
					String errMSG;
					// 如果用户拒绝授权
					if ( errCode.equals(-4) ) {
						errMSG = "用户拒绝授权";
						// 封装提示窗数据
						TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
						tipsManage.setTipsInfo(errMSG);
						// 显示提示界面
						tipsManage.showToastTipsPage();
						tipsManage.clearPopupInfo();
					} 
					// 如果用户取消
					if ( errCode.equals(-2) ) {
						errMSG = "用户取消";
						// 封装提示窗数据
						TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
						tipsManage.setTipsInfo(errMSG);
						// 显示提示界面
						tipsManage.showToastTipsPage();
						tipsManage.clearPopupInfo();
					}
				}
				
			} 
			
		}
	}
	
	
	/**
	 * @Title: weChatLoginProcess
	 * 
	 * @Description: 登录处理
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void weChatLoginProcess(String event, Object parameter) {
		// Handles the server's login result, passed as a Map whose "errCode" is compared with the
		// string "10000". The loading page opened in weChatSdkProcess is closed first, so it is
		// gone on both success and failure.
		String funkey = "LoginModule.weChatLoginProcess";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// 数据解析
			@SuppressWarnings("unchecked")
			Map<String, String> dataMap = (Map<String, String>)parameter;
			
			// 关闭加载界面
			loginModuleCloseLoadingPage();
			
			// 如果登录成功
			if ( dataMap.get("errCode").equals("10000")) {
				
				// 已登录
				loggedInProcess("微信登录");
				
			} else {			
				// 获取进行错误编码处理的工具
				ReturnAgreement returnAgreement = (ReturnAgreement)Factoray.getInstance().getTool("ReturnAgreement");
				// 对错误进行处理
				ErrCodeTool errCodeTool = (ErrCodeTool)Factoray.getInstance().getTool(
						"ErrCodeTool");
				// On failure, the code and message passed to ErrCodeTool come from the
				// ReturnAgreement tool, not from dataMap.
				errCodeTool.startHandle( returnAgreement.getErrorCode(), returnAgreement.getErrorMsg() );
			}
			
			
		}
		return;
	}
	
    /**
     * @Title: weChatLoginProcessFail
     * 
     * @Description: 微信登录网络异常
     * 
     * @Params:event  事件
     * @Params:parameter  参数
     * 
     * @return: void 返回值类型  
     * 
     * @throws
     */
	private void weChatLoginProcessFail(String event, Object parameter) {
		// Shows a confirm dialog for a network failure with a "重试" button. The dialog carries
		// "微信登录" as user data, the same label used on the safety-check popup.
		String funkey = "LoginModule.weChatLoginProcessFail";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// 封装提示窗数据
			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			// 设置提示信息
			String content = "网络异常，请点击重试！";
			tipsManage.setTipsInfo(content);
			// 设置确定键描述
			tipsManage.setSureText("重试");
			// 设置用户自定义识别数据
			tipsManage.setUserData("微信登录");
			
			// 显示提示界面
			tipsManage.showSureTipsPage();
			// Resets the shared TipsManage data once the dialog is shown.
			tipsManage.clearPopupInfo();
			
		}
		return;
	}
	
	
    /**
     * @Title: weChatLoginTryAgain
     * 
     * @Description: 微信登录重试
     * 
     * @Params: event 事件标识
     * @Params: parameter 数据参数
     * 
     * @return: void 返回值类型  
     * 
     * @throws
     */
    private void weChatLoginTryAgain(String event, Object parameter) {
        // Retries by sending a synthetic MSG_CLICK for "微信登录-微信登录按钮" instead of calling a login
        // method directly, so the retry goes through the normal message routing.
        String funkey = "LoginModule.weChatLoginTryAgain";
 
        EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
 
        	// 发送模拟行为信息
        	Factoray.getInstance().getMsgObject().sendMessage(
        			"MSG_CLICK", "微信登录-微信登录按钮", "", "");
 
        }
        return;
    }
    
	/**
	 * @Title: weChatLoginReturnLastPage
	 * 
	 * @Params: event 事件标识
	 * @Params: parameter 数据参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void weChatLoginReturnLastPage(String event, Object parameter) {
		// Hands the back-navigation from the WeChat login screen to LoginPageManage.
		String funkey = "LoginModule.weChatLoginReturnLastPage";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			// 登录界面管理
			LoginPageManage loginPageManage = (LoginPageManage) Factoray.getInstance().getBussiness("LoginPageManage");
			//返回上一页逻辑
			loginPageManage.wechatLoginReturnLastPage();
		}
		return;
	}

}
