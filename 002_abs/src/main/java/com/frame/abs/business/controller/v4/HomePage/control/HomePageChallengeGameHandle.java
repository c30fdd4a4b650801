/*
 * Answers a single click, on the challenge game task entry of the 4.0 home content layer, by
 * asking ProductCopyManage to open the GAME page.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.tool.v9.productCopyManage.ProductCopyManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 挑战游戏处理层
 *
 */
public class HomePageChallengeGameHandle extends ComponentBase{
	
	public HomePageChallengeGameHandle(){
		
	}

	@Override
	public boolean receiveMsg(String id,String msg,Object parameter){
		// isHandle starts false, so clickMsgHandle is always called and its result is returned as
		// is.
		boolean isHandle = false;
		if(isHandle == false){
			isHandle = clickMsgHandle(id,msg,parameter);
		}
		
		return isHandle;
	}

	/**
	 * 处理点击情况
	 */
	protected boolean clickMsgHandle(String id, String msg, Object parameter) {
		boolean isHandle = false;
		// The id must equal the node name exactly; any other id or message returns false.
		if (id.equals("4.0首页内容层-挑战游戏任务入口") && msg.equals("MSG_CLICK"))
		{
			((ProductCopyManage)Factoray.getInstance().getTool("ProductCopyManage")).openPage("GAME");
			isHandle = true;
		}
		
		return isHandle;
	}
}
