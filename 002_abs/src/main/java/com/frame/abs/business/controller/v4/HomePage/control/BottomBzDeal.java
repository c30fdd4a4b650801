/*
 * Handles the bottom tab bar shared by the home-area pages, turning clicks on five tab buttons and
 * page-change messages into open-page requests. receiveMsg tries six handlers in a fixed order and
 * stops at the first that claims the message. Each click handler claims a MSG_CLICK whose id
 * matches its code key, then opens its target only if UINodeDetectionTool's detectionUiNode
 * accepts the named node. initControlCode registers the tab buttons of eight pages under mode keys
 * through bzViewManage, which the constructor points at this instance's own BottomBzManage before
 * init() runs.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.HomePage.view.BottomBzManage;
import com.frame.abs.business.controller.v4.HomePage.view.HomePageTodayRecommendPageManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.tool.v8.UINodeDetectionTool;
import com.frame.abs.business.tool.v9.productCopyManage.ProductCopyManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class BottomBzDeal extends ComponentBase{

	/**
	 * Read by pageExchangeDeal to move the selected-tab mark; it is a separate field from
	 * m_bottomTabPageMangeObj, which is the object handed to bzViewManage.
	 */
	protected BottomBzManage bzManage;
	/**
	 * Created with each instance and installed as bzViewManage in the constructor, so the codes
	 * registered in initControlCode are stored through this object.
	 */
	protected BottomBzManage m_bottomTabPageMangeObj= new BottomBzManage();
	
	/**
	 * bzViewManage is set before init() runs, since initControlCode below calls registerCode
	 * through it on every registration line.
	 */
	public BottomBzDeal(){
		//1.赋值
		this.bzViewManage = m_bottomTabPageMangeObj;
		//2.实例化
		this.init();
	}
	
	@Override
	public boolean receiveMsg(String id,String msg,Object parameter)
	{
		// Each handler returns true as soon as it claims the message, which ends the chain; false
		// from all six tells the caller the message was not for this component.
		if(myClickDeal(id, msg, parameter)){
			return true;
		}
		if(homePageClickDeal(id, msg, parameter)){
			return true;
		}
		if(syClickDeal(id, msg, parameter)){
			return true;
		}
		if(SignRedPackageClickDeal(id, msg, parameter)){
			return true;
		}
		if(fxClickDeal(id, msg, parameter)){
			return true;
		}
		if(pageExchangeDeal(id, msg, parameter)){
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * 底部“首页”tab点击处理
	 */
	public boolean homePageClickDeal(String id,String msg,Object parameter){
		// A matching click is claimed even when detectionUiNode rejects the node, so later
		// handlers never see it; only the call to ProductCopyManage's openHome depends on the
		// check.
		if(msg.equals("MSG_CLICK") && isInCodeKey(id, "tabPageHomeUiCocdeKeyConst")){
			//打开首页
			if(((UINodeDetectionTool)Factoray.getInstance().getTool("UiNodeDetectionTool")).detectionUiNode("4.0首页")){
				((ProductCopyManage)Factoray.getInstance().getTool("ProductCopyManage")).openHome();
			}
			return true;
		}
		return false;
	}
	
	public boolean syClickDeal(String id,String msg,Object parameter){
		// Same pattern as the home tab: the task-tab click is consumed either way, and
		// TaskV5MsgPageOpen is sent only when the 5.2 task page node passes detection.
		if(msg.equals("MSG_CLICK") && isInCodeKey(id, "tabPageTaskUiCocdeKeyConst")){
			if(((UINodeDetectionTool)Factoray.getInstance().getTool("UiNodeDetectionTool")).detectionUiNode("5.2任务页")){
				Factoray.getInstance().getMsgObject().sendMessage("TaskV5MsgPageOpen", "TaskV5PageId", "", "");
			}
			return true;
		}
		return false;
	}
	
	public boolean SignRedPackageClickDeal(String id, String msg, Object parameter){
		// The sign-in tab click is consumed either way; V7SignInMsgPageOpen goes out only when the
		// 7.0 sign-in page node passes detection.
		if(msg.equals("MSG_CLICK") && isInCodeKey(id, "tabPageSignInUiCocdeKeyConst")){
			if(((UINodeDetectionTool)Factoray.getInstance().getTool("UiNodeDetectionTool")).detectionUiNode("7.0签到页")){
				Factoray.getInstance().getMsgObject().sendMessage("V7SignInMsgPageOpen", "V7SignInV4PageId", "", "");
			}
			return true;
		}
		return false;
	}
	
	public boolean fxClickDeal(String id,String msg,Object parameter){
		// Opens the card pack page by sending OPEN_CARD_PACK_PAGE_MSG with a ControlMsgParam whose
		// map carries tabCode set to 待领取.
		if(msg.equals("MSG_CLICK") && isInCodeKey(id, "tabPageDiscoverUiCocdeKeyConst")){
			if(((UINodeDetectionTool)Factoray.getInstance().getTool("UiNodeDetectionTool")).detectionUiNode("卡包页")){
				ControlMsgParam controlMsgParam = new ControlMsgParam();
				HashMap<String,Object> map = new  HashMap<String,Object>();
				map.put("tabCode", "待领取");
				controlMsgParam.setParam(map);
				Factoray.getInstance().getMsgObject().sendMessage("OPEN_CARD_PACK_PAGE_MSG", "cardPackId", "", controlMsgParam);
				
			}
			return true;
		}
		return false;
	}
	
	public boolean myClickDeal(String id,String msg,Object parameter){
		// The mine tab sends V4openMyPage with empty id and parameter strings; the click is
		// consumed whether or not the node check passes.
		if(msg.equals("MSG_CLICK") && isInCodeKey(id, "tabPageMineUiCocdeKeyConst")){
			if(((UINodeDetectionTool)Factoray.getInstance().getTool("UiNodeDetectionTool")).detectionUiNode("4.0我的页")){
				//打开页面
				Factoray.getInstance().getMsgObject().sendMessage("V4openMyPage", "", "", "");
			}
			return true;
		}
		return false;
	}
	
	public boolean pageExchangeDeal(String id,String msg,Object parameter){
		// Reacts to PAGE_CHANGE_MSG matched through the code key "delete"; unlike the click
		// handlers it has no node check and always acts once matched.
		if(msg.equals("PAGE_CHANGE_MSG") && isInCodeKey(id, "delete")){
			//获取Viewpager
			UIPageBaseView pageBaseView = (UIPageBaseView)Factoray.getInstance().getUiObject().getControl(HomePageTodayRecommendPageManage.TODAY_RECOMMEND_VIEWPAGER, UIKeyDefine.Page);
			// The ViewPager's current index drives both the bottom highlight and the extra open of
			// the my page: index 2 only moves the highlight, while index 4 also sends
			// V4openMyPage.
			int iIndex = pageBaseView.getCurrentItem();
			//显示选中
			bzManage.setBottomSelected(iIndex);
			if(iIndex == 4){//我的页面
				//打开页面
				Factoray.getInstance().getMsgObject().sendMessage("V4openMyPage", "", "", "");
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected boolean initControlCode() {
		// Each local holds a mode key for one page; the blocks below pair it with the button code
		// keys, so one code key such as tabPageHomeUiCocdeKeyConst is tied to a button node on
		// each page.
		String tabPageHomeModeKey = "tabPageHomeModeKey";
		String tabPageGameModeKey = "tabPageGameModeKey";
		String tabPageTaskModeKey = "tabPageTaskModeKey";
		String tabPageSignInModeKey = "tabPageSignInModeKey";
		String tabPageDiscoverModeKey = "tabPageDiscoverModeKey";
		String tabPageMineModeKey = "tabPageMineModeKey";
		String tabPageYYZ = "tabPageYYZModeKey";
		String tabPageSHRW = "tabPageSHRWModeKey";
		
	    //4.0首页 tabPageHomeModeKey
		this.bzViewManage.registerCode(tabPageHomeModeKey, "tabPageHomeUiCocdeKeyConst", "4.0首页-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageHomeModeKey, "tabPageTaskUiCocdeKeyConst", "4.0首页-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageHomeModeKey, "tabPageSignInUiCocdeKeyConst", "4.0首页-底部Tab层-内容层-签到按钮层");
		this.bzViewManage.registerCode(tabPageHomeModeKey, "tabPageDiscoverUiCocdeKeyConst", "4.0首页-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageHomeModeKey, "tabPageMineUiCocdeKeyConst", "4.0首页-底部Tab层-内容层-我的按钮层");
		
		//首页 tabPageGameModeKey
		this.bzViewManage.registerCode(tabPageGameModeKey, "tabPageHomeUiCocdeKeyConst", "首页-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageGameModeKey, "tabPageTaskUiCocdeKeyConst", "首页-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageGameModeKey, "tabPageSignInUiCocdeKeyConst", "首页-底部Tab层-内容层-签到按钮层");
		this.bzViewManage.registerCode(tabPageGameModeKey, "tabPageDiscoverUiCocdeKeyConst", "首页-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageGameModeKey, "tabPageMineUiCocdeKeyConst", "首页-底部Tab层-内容层-我的按钮层");
		
		//4.0正在玩 tabPageSignInModeKey
		this.bzViewManage.registerCode(tabPageSignInModeKey, "tabPageHomeUiCocdeKeyConst", "4.0正在玩-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageSignInModeKey, "tabPageTaskUiCocdeKeyConst", "4.0正在玩-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageSignInModeKey, "tabPageSignInUiCocdeKeyConst", "4.0正在玩-底部Tab层-内容层-签到按钮层");
		this.bzViewManage.registerCode(tabPageSignInModeKey, "tabPageDiscoverUiCocdeKeyConst", "4.0正在玩-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageSignInModeKey, "tabPageMineUiCocdeKeyConst", "4.0正在玩-底部Tab层-内容层-我的按钮层");
		
		//7.0签到页 tabPageMineModeKey
		this.bzViewManage.registerCode(tabPageMineModeKey, "tabPageHomeUiCocdeKeyConst", "7.0签到页-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageMineModeKey, "tabPageTaskUiCocdeKeyConst", "7.0签到页-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageMineModeKey, "tabPageDiscoverUiCocdeKeyConst", "7.0签到页-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageMineModeKey, "tabPageMineUiCocdeKeyConst", "7.0签到页-底部Tab层-内容层-我的按钮层");
		
		//4.0发现页 tabPageDiscoverModeKey
		this.bzViewManage.registerCode(tabPageDiscoverModeKey, "tabPageHomeUiCocdeKeyConst", "4.0发现页-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageDiscoverModeKey, "tabPageTaskUiCocdeKeyConst", "4.0发现页-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageDiscoverModeKey, "tabPageSignInUiCocdeKeyConst", "4.0发现页-底部Tab层-内容层-签到按钮层");
		this.bzViewManage.registerCode(tabPageDiscoverModeKey, "tabPageDiscoverUiCocdeKeyConst", "4.0发现页-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageDiscoverModeKey, "tabPageMineUiCocdeKeyConst", "4.0发现页-底部Tab层-内容层-我的按钮层");
		
		//4.0我的页 tabPageTaskModeKey
		this.bzViewManage.registerCode(tabPageTaskModeKey, "tabPageHomeUiCocdeKeyConst", "4.0我的页-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageTaskModeKey, "tabPageTaskUiCocdeKeyConst", "4.0我的页-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageTaskModeKey, "tabPageSignInUiCocdeKeyConst", "4.0我的页-底部Tab层-内容层-签到按钮层");
		this.bzViewManage.registerCode(tabPageTaskModeKey, "tabPageDiscoverUiCocdeKeyConst", "4.0我的页-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageTaskModeKey, "tabPageMineUiCocdeKeyConst", "4.0我的页-底部Tab层-内容层-我的按钮层");
		
		//4.0首页应用赚页 tabPageYYZModeKey
		this.bzViewManage.registerCode(tabPageYYZ, "tabPageHomeUiCocdeKeyConst", "4.0首页应用赚页-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageYYZ, "tabPageTaskUiCocdeKeyConst", "4.0首页应用赚页-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageYYZ, "tabPageSignInUiCocdeKeyConst", "4.0首页应用赚页-底部Tab层-内容层-签到按钮层");
		this.bzViewManage.registerCode(tabPageYYZ, "tabPageDiscoverUiCocdeKeyConst", "4.0首页应用赚页-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageYYZ, "tabPageMineUiCocdeKeyConst", "4.0首页应用赚页-底部Tab层-内容层-我的按钮层");
		
		//4.0首页审核任务页 tabPageSHRWModeKey
		this.bzViewManage.registerCode(tabPageSHRW, "tabPageHomeUiCocdeKeyConst", "4.0首页审核任务页-底部Tab层-内容层-首页按钮层");
		this.bzViewManage.registerCode(tabPageSHRW, "tabPageTaskUiCocdeKeyConst", "4.0首页审核任务页-底部Tab层-内容层-正在玩按钮层");
		this.bzViewManage.registerCode(tabPageSHRW, "tabPageSignInUiCocdeKeyConst", "4.0首页审核任务页-底部Tab层-内容层-签到按钮层");
		this.bzViewManage.registerCode(tabPageSHRW, "tabPageDiscoverUiCocdeKeyConst", "4.0首页审核任务页-底部Tab层-内容层-发现按钮层");
		this.bzViewManage.registerCode(tabPageSHRW, "tabPageMineUiCocdeKeyConst", "4.0首页审核任务页-底部Tab层-内容层-我的按钮层");
		
		// All registrations finish before the base class runs its own initControlCode, whose
		// result is returned.
		return super.initControlCode();
	}
	
	@Override
	protected boolean initModeCode() {
		// Adds no mode codes of its own and returns the base result unchanged.
		return super.initModeCode();
	}
}
