/*
 * Handles the home page in tourist mode. TouristPageOpenMsg opens and sets up the page, fills the
 * list of tourist control ids and then sends TouristPageSigninMsg to start the sign-in step. After
 * that, a click on any listed control, or on an item in the tourist red-packet list, calls
 * openLoginPage, which closes the tourist page.
 */
package com.frame.abs.business.controller.v9.tourist.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.view.v9.tourist.TouristPageManage;
import com.frame.abs.frame.base.Factoray;

import java.util.ArrayList;

public class TouristPageHandle extends ComponentBase {
	
    protected TouristPageManage pageManage = (TouristPageManage)Factoray.getInstance().getTool(TouristPageManage.class.getSimpleName());
    /**
     * Ids whose clicks leave tourist mode. The list is empty until the page opens, so clicks
     * before then are not handled here.
     */
    protected ArrayList<String> uiCode = new ArrayList<String>();
    
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(isHandle == false){
			isHandle = pageOpenHandle(id, msg, parameter);
		}
		if(isHandle == false){
			isHandle = clickMsgHandle(id, msg, parameter);
		}
		if(isHandle == false){
			isHandle = listClickMsgHandle(id, msg, parameter);
		}
		return isHandle;
	}
	
	protected boolean pageOpenHandle(String id, String msg, Object parameter){
		
		boolean isHandle = false;
		if(msg.equals("TouristPageOpenMsg")){
			pageManage.openPage();
			pageManage.setCyxPage();
			
			register();
			Factoray.getInstance().getMsgObject().sendMessage("TouristPageSigninMsg", "", "", "");
			isHandle = true;
		}
		return isHandle;
	}

	protected boolean clickMsgHandle(String id, String msg, Object parameter){
		
		boolean isHandle = false;
		if(msg.equals("MSG_CLICK") && uiCode.contains(id)){

			openLoginPage();
			isHandle = true;
		}
		return isHandle;
	}
	
	protected boolean listClickMsgHandle(String id, String msg, Object parameter){
		
		boolean isHandle = false;
		// The list needs its own check because list items send LIST_CLICK_ITEM rather than
		// MSG_CLICK.
		if(id.equals("4.0首页内容层-我的红包层-红包列表-游客") && msg.equals("LIST_CLICK_ITEM")){
			openLoginPage();
			isHandle = true;
		}
		return isHandle;
	}
	
	protected void openLoginPage(){
		
		pageManage.closePage();
	}
	protected void register(){
        // Cleared first so that reopening the page rebuilds the list instead of appending to it.
        // contains only needs each id to appear at least once.
        uiCode.clear();
        uiCode.add("4.0首页内容层-戳一下按钮动画-游客");
        uiCode.add("4.0首页内容层-挑战游戏任务入口-游客");
        uiCode.add("4.0首页内容层-疯狂抢红包入口-游客");
        uiCode.add("4.0首页内容层-我的余额层-提现文本-游客");
        uiCode.add("4.0首页内容层-戳一下按钮动画-游客");
        uiCode.add("4.0首页内容层-游戏任务推荐-游戏列表图-游客");
        uiCode.add("4.0首页内容层-应用赚推荐-推荐应用层-游戏列表图-游客");
        
        uiCode.add("4.0首页-底部Tab层-内容层-正在玩按钮层-游客");
        uiCode.add("4.0首页-底部Tab层-内容层-签到按钮层-游客");
        uiCode.add("4.0首页-底部Tab层-内容层-发现按钮层-游客");
        uiCode.add("4.0首页-底部Tab层-内容层-我的按钮层-游客");
	}
}
