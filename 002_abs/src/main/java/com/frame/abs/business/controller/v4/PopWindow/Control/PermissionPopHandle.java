/*
 * Drives the permission pop-up page. A "PermissionPopOpenMsg" opens the page, and a click on its
 * confirm button asks for four Android permissions under request code 1000005. A click on its
 * cancel button sends a decline statistic and closes the page, and a "PermissionPopCloseMsg"
 * closes the page and shows a centred long toast. receiveMsg tries the four handlers in that order
 * and stops at the first one that reports the message as handled.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import android.view.Gravity;
import android.widget.Toast;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v4.statisticalFactory.tool.LargeMarketStatisticsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.PermissionTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

public class PermissionPopHandle extends ComponentBase {
	/**
	 * Looked up once, when the handler is constructed, and reused for every cancel click.
	 */
	protected LargeMarketStatisticsManage largeMarketStatisticsManage = (LargeMarketStatisticsManage)Factoray.getInstance().getTool("LargeMarketStatisticsManage");
	@Override
	public boolean receiveMsg(String id,String msg,Object parameter)
	{
		// Each handler returns true only when it matches, so a message is acted on by at most one
		// of the four handlers.
		boolean isHandle = false;
		if(!isHandle)
			isHandle =popOpenMsgHandle(id,msg,parameter);
		
		if(!isHandle)
			isHandle =popClickMsgHandle(id,msg,parameter);
		if(!isHandle)
			isHandle =popCancelClickMsgHandle(id,msg,parameter);
		if(!isHandle)
			isHandle =popCloseMsgHandle(id,msg,parameter);
		return isHandle;    
	}
	
 
	protected  boolean popOpenMsgHandle(String id,String msg,Object parameter)
	{
		boolean isHandle = false;
		
		// Only msg is checked, with id and parameter ignored. A null msg throws
		// NullPointerException here, before any later handler runs.
		if(msg.equals("PermissionPopOpenMsg"))
		{
			openPage();
			isHandle = true;
		}
		return isHandle;
		
	}

	protected boolean popClickMsgHandle(String id,String msg,Object parameter)
	{
		boolean isHandle = false;
		// Both the control id and the MSG_CLICK message must match. The literal is compared
		// against id, so a null id does not throw.
		if(id.equals("获取设备信息弹窗页-确定按钮")&&msg.equals("MSG_CLICK"))
		{
			PermissionTool permissionTool = new PermissionTool();
			String[] requestPermissions = {
					 "android.permission.INTERNET",
					 "android.permission.READ_EXTERNAL_STORAGE",
					 "android.permission.READ_PHONE_STATE",
					 "android.permission.WRITE_EXTERNAL_STORAGE"};
					 
			// The page stays open after the request. Only a cancel click or a later
			// PermissionPopCloseMsg closes it.
			permissionTool.requestPermission(requestPermissions, 1000005);

			isHandle = true;
		}
		return isHandle;
	}
	
	protected boolean popCancelClickMsgHandle(String id,String msg,Object parameter)
	{
		boolean isHandle = false;
		if(id.equals("获取设备信息弹窗页-取消按钮")&&msg.equals("MSG_CLICK"))
		{
			{
				// report that the user declined the permission request
				largeMarketStatisticsManage.startSend("m_action_app_user_empower_fail");
			}
			// The statistic is sent before the page closes.
			closePage();
			isHandle = true;
		}
		return isHandle;
	}
	
	protected boolean popCloseMsgHandle(String id,String msg,Object parameter)
	{
		boolean isHandle = false;
		if(msg.equals("PermissionPopCloseMsg"))
		{
			closePage();
			
			// The toast is attached to the activity held by EnvironmentTool, and it is shown after
			// the page has been asked to close.
			Toast toast = Toast.makeText(EnvironmentTool.getInstance().getActivity(), "若授权成功,请继续完成登录", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			isHandle = true;
		}
		return isHandle;
	}
	
	/**
	 * openPage and closePage fetch the UI manager from the factory on every call and use the same
	 * page id.
	 */
	protected void openPage()
	{
		((UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).openPage("获取设备信息弹窗页");
	}
	
	protected void closePage()
	{
		((UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).closePage("获取设备信息弹窗页");
	}
}
