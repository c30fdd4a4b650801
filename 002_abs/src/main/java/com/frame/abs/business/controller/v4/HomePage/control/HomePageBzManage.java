/*
 * Builds the home page business controller from a list of components. register fills
 * componentObjList with twelve components, BottomBzDeal among them, and receiveMsg passes each
 * message straight to the base class.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;

public class HomePageBzManage extends BusinessControlFactoryBase{

	protected HomePageManage homePageManage = new HomePageManage();
	public HomePageBzManage(){
		super();
	}
	
	@Override
	protected void register() {
		// Components are appended in this order, so this is the order in which they sit in
		// componentObjList.
		componentObjList.add(new HomePageInitBz());//homepage首页页面处理
		componentObjList.add(new HomePageChallengeGameHandle());//游戏入口处理
		componentObjList.add(new HomePageCyxBz());
		componentObjList.add(new HomepageSignInBz());//签到处理
		componentObjList.add(new EveryDayRankDeal());//每日榜处理
		componentObjList.add(new HomePageEarnMoneyBz());//赚页面处理
		componentObjList.add(new HomeShowMayCardDateComponent());
		componentObjList.add(new BottomBzDeal());//底部tab组件处理
		componentObjList.add(new CrazyRedPackBz());
		componentObjList.add(new SignInTaskGuideHandle());//签到任务引导处理
		componentObjList.add(new NewPeopleVerifyV2Handle());//新手验证处理
		componentObjList.add(new NewPeoPleTaskTipsHandle());//新人任务tips处理
	}

	@Override
	protected void registerStateMachine() {
		
	}
	
	@Override
	protected boolean receiveMsg(String id,String msg,Object parameter){
		return super.receiveMsg(id, msg, parameter);
	}

}
