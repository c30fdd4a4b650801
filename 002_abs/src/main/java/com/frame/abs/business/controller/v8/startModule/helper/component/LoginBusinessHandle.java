/*
 * Runs the login startup step. startExecute registers an API tool from the factory and then
 * branches on the stored user. A valid user with an SDK uid starts a token check whose result
 * arrives in receiveMsg; a valid user without one has their data cleared and is sent to the login
 * page; an invalid user is sent there directly. The step completes on a token result with error
 * code "10000" or on a login-module complete message. Before the base class posts completion, the
 * overridden sendExecuteCompleteMsg hands the user identity to the SDK.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.controller.v4.statisticalFactory.tool.LargeMarketStatisticsManage;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.tool.UserInfoCheck;
import com.frame.abs.business.tool.v8.UINodeDetectionTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileManagerTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.adTool.tryGame.TryGameTool;
import com.frame.abs.frame.iteration.tools.umeng.UMengTool;
import com.frame.abs.frame.iteration.tools.weixin.WeiXinApi;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;

public class LoginBusinessHandle extends StartBusinessHandleBase
{
	/**
	 * Statistics tool from the factory; each startSend call reports a named login-stage event.
	 */
	protected LargeMarketStatisticsManage largeMarketStatisticsManage = null;
	public LoginBusinessHandle(int pHandleTag)
	{
		super(pHandleTag);
		largeMarketStatisticsManage = (LargeMarketStatisticsManage) Factoray.getInstance().getTool("LargeMarketStatisticsManage");
	}

	/**
	 * loginCompleteMsgHandle is tried first and matches on the tag alone, so any message tagged
	 * loginModleComplete is claimed whatever its id.
	 */
	@Override
	public boolean receiveMsg(String sMsgId, String sMsgTag, Object pMsg)
	{
		boolean isHandle = false;
		if (!isHandle)
		{
			isHandle = loginCompleteMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		if (!isHandle)
		{
			isHandle = tokenNetSucMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		if (!isHandle)
		{
			isHandle = tokenNetErrorMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		if (!isHandle)
		{
			isHandle = kfClickMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		if (!isHandle)
		{
			isHandle = touristModeClickMsgHandle(sMsgId,sMsgTag,pMsg);
		}
		return isHandle;
	}
	/**
	 * A click on the tourist-login node opens the tourist page by message and leaves the step's
	 * state unchanged.
	 */
	protected boolean touristModeClickMsgHandle(String sMsgId,String sMsgTag,Object pMsg)
	{
		boolean isHandle = false;
		if (sMsgId.equals("微信登录-游客登录") && sMsgTag.equals("MSG_CLICK"))
		{
			Factoray.getInstance().getMsgObject().sendMessage("TouristPageOpenMsg","","","");
			isHandle = true;
		}
		return isHandle;
	}
	/**
	 * A click on the contact-service node opens that page the same way and also leaves the step
	 * pending.
	 */
	protected boolean kfClickMsgHandle(String sMsgId,String sMsgTag,Object pMsg)
	{
		boolean isHandle = false;
		if (sMsgId.equals("微信登录-联系客服") && sMsgTag.equals("MSG_CLICK"))
		{
			Factoray.getInstance().getMsgObject().sendMessage("OpenContactServiceMsg","","","");
			isHandle = true;
		}
		return isHandle;
	}
	/**
	 * Matches the token-check id but claims the message only when the tag is the completion tag.
	 * For the failure tag it returns false, so tokenNetErrorMsgHandle, tried next, takes it.
	 */
	protected boolean tokenNetSucMsgHandle(String sMsgId,String sMsgTag,Object pMsg)
	{
		boolean isHandle = false;
		if (sMsgId.equals("开始模块用户token验证"))
		{
			boolean bool = sMsgTag.equals("用户token验证完成消息");
			try
			{
				if (bool)
				{
					ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
					// Only error code "10000" is treated as a valid token. Exceptions thrown while
					// handling the result fail the step, and the message still counts as handled.
					if (returnAgreement.getErrorCode().equals("10000"))
					{
						largeMarketStatisticsManage.startSend("m_action_app_user_login_suc");
						PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
						personInfoRecord.setLoginTime(SystemTool.currentTimeMillis());
						sendExecuteCompleteMsg();
					}
					else
					{
						// A rejected token clears the stored user, closes all pages and reopens
						// the login page if its node is found. Neither completion nor failure is
						// sent here, so the step can still finish through a later
						// loginModleComplete message.
						largeMarketStatisticsManage.startSend("m_action_app_user_login_fail");
						userDataClear();
						UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
						uiManager.closeAll();
						UINodeDetectionTool uiNodeDetectionTool = (UINodeDetectionTool) Factoray.getInstance().getTool("UiNodeDetectionTool");
						if (uiNodeDetectionTool.detectionUiNode("微信登录页"))
						{
							Factoray.getInstance().getMsgObject().sendMessage("weChatLoginMessage","LoginModule","","");
						}
					}
				}
			}
			catch (Exception e)
			{
				// A throw after the step completed comes from the next steps, started inside
				// sendExecuteCompleteMsg; the step itself stays complete.
				if (state != STATE_SUC)
				{
					sendExecuteFailMsg();
				}
			}
			isHandle = bool;
		}
		return isHandle;
	}
	/**
	 * A failed token request fails the step outright, whereas a rejected token sends the user back
	 * to log in.
	 */
	protected boolean tokenNetErrorMsgHandle(String sMsgId,String sMsgTag,Object pMsg)
	{
		boolean isHandle = false;
		if (sMsgId.equals("开始模块用户token验证") && sMsgTag.equals("用户token验证失败消息"))
		{
			largeMarketStatisticsManage.startSend("m_action_app_user_login_fail");
			sendExecuteFailMsg();
			isHandle = true;
		}
		return isHandle;
	}
	/**
	 * Records the login time and reports the user id, then goes back one page and completes the
	 * step.
	 */
	protected boolean loginCompleteMsgHandle(String sMsgId,String sMsgTag,Object pMsg)
	{
		boolean isHandle = false;
		if (sMsgTag.equals("loginModleComplete"))
		{
			largeMarketStatisticsManage.startSend("m_action_app_user_login_suc");
			PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
			personInfoRecord.setLoginTime(SystemTool.currentTimeMillis());
			UMengTool.login(personInfoRecord.getUserId());
			UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
			uiManager.backPage();
			sendExecuteCompleteMsg();
			isHandle = true;
		}
		return isHandle;
	}

	
	/**
	 * Only the branch with a valid user and an SDK uid starts the token check. The other branches
	 * end at the login page, where completion must come through loginModleComplete.
	 */
	@Override
	public void startExecute()
	{
		largeMarketStatisticsManage.startSend("m_action_app_user_start_login");
		final WeiXinApi pWeiXinApi = (WeiXinApi) Factoray.getInstance().getTool(FrameKeyDefine.WeiXinApi);
		pWeiXinApi.register();
		UserInfoCheck check = (UserInfoCheck) Factoray.getInstance().getTool("UserInfoCheck");
		boolean userValid = check.checkIsValidUser();
		if (userValid)
		{
			PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
			// A valid user with no SDK uid is handled the same way as a rejected token.
			if (SystemTool.isEmpty(personInfoRecord.getSdkUid()))
			{
				largeMarketStatisticsManage.startSend("m_action_app_user_login_fail");
				userDataClear();
				UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
				uiManager.closeAll();
				UINodeDetectionTool uiNodeDetectionTool = (UINodeDetectionTool) Factoray.getInstance().getTool("UiNodeDetectionTool");
				if (uiNodeDetectionTool.detectionUiNode("微信登录页"))
				{
					Factoray.getInstance().getMsgObject().sendMessage("weChatLoginMessage","LoginModule","","");
				}
			}
			else
			{
				// The result returns under the token-check id and is handled by
				// tokenNetSucMsgHandle or tokenNetErrorMsgHandle.
				check.startValid();
			}
		}
		else
		{
			// With no valid user, the login page is opened only if the detection tool finds its
			// node.
			UINodeDetectionTool uiNodeDetectionTool = (UINodeDetectionTool) Factoray.getInstance().getTool("UiNodeDetectionTool");
			if (uiNodeDetectionTool.detectionUiNode("微信登录页"))
			{
				Factoray.getInstance().getMsgObject().sendMessage("weChatLoginMessage","LoginModule","","");
			}
		}
	}

	/**
	 * Clears the in-memory record and deletes the saved personInfoFileName file in the official
	 * directory, so neither copy of the old user remains.
	 */
	protected void userDataClear()
	{
		PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
		personInfoRecord.clear();
		FileManagerTool fileManagerTool = (FileManagerTool) Factoray.getInstance().getTool(FrameKeyDefine.FileManager);
		fileManagerTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/personInfoFileName");
		fileManagerTool.delete();
	}
	
	/**
	 * Order matters here. The SDK receives the user id, SDK uid, package name and currency
	 * settings first; then initSdk runs and the register time is set; only after that does the
	 * base class post completion.
	 */
	@Override
	protected void sendExecuteCompleteMsg()
	{
		// This fully qualified Factoray is the app's own factory. MediaInfoManage, below, comes
		// from the SDK's separate Factoray class of the same name.
		PersonInfoRecord personInfoRecord = (PersonInfoRecord) com.frame.abs.frame.base.Factoray.getInstance().getModel("PersonInfoRecord");
		BelreDexSDK.getInstance().
		setUserId(getUserID()).
		setSdkUserId(personInfoRecord.getSdkUid()).
		setPackageName(EnvironmentTool.getInstance().getActivity().getPackageName()).
		setVirtualCurrencyName("元").
		setVirtualCurrencyRatio("1");
		initSdk();
		
		MediaInfoManage mediaInfoManage = (MediaInfoManage) com.belredex.xqll.frame.base.Factoray.getInstance().getModel(MediaInfoManage.objKey);
		// The stored first-start value is parsed as a long. For example, "12345" gives 12345,
		// while an empty or non-numeric value throws and falls back to 0.
		try
		{
			long l = Long.parseLong(personInfoRecord.getFirthTimeToStart());
			mediaInfoManage.setRegisterTime(l);
		}
		catch (Exception e)
		{
			mediaInfoManage.setRegisterTime(0);
		}
		
		super.sendExecuteCompleteMsg();
	}

	/**
	 * Falls back to "1" when no user id is stored, so the SDK always receives a non-empty id.
	 */
	protected String getUserID()
	{
		String userId = "";
		PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
		if (SystemTool.isEmpty(personInfoRecord.getUserId()))
		{
			userId = "1";
		}
		else
		{
			userId = personInfoRecord.getUserId();
		}
		
		return userId;
	}

	/**
	 * Initialises TryGameTool and then sends SdkInitMsg with an empty id.
	 */
	protected void initSdk() {
		TryGameTool.init();
		Factoray.getInstance().getMsgObject().sendMessage("SdkInitMsg","","","");
	}
}
