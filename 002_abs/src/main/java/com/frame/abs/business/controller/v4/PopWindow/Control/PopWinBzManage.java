/*
 * Groups the pop-window handlers under one business controller. register adds twenty-seven
 * components to componentObjList, each created new, including NewPeopleTaskHandle and
 * SDKListHandle from the home-page package. registerStateMachine adds nothing. receiveMsg passes
 * every message to the base class, so routing over the list depends on BusinessControlFactoryBase.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.business.controller.v4.HomePage.control.NewPeopleTaskHandle;
import com.frame.abs.business.controller.v4.HomePage.control.SDKListHandle;
import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;

public class PopWinBzManage extends BusinessControlFactoryBase{

	
	@Override
	protected void register() {
	 
		   // The components sit in componentObjList in the order they are added here. A new pop
		   // handler only becomes part of this controller once it is added in this method.
		   componentObjList.add(new NewPeopleTaskHandle()); 
		   componentObjList.add(new SDKListHandle());  
		   componentObjList.add(new EnterSignPopWinBz()); 
		   componentObjList.add(new UnlockSignPopWinBz()); 
		   componentObjList.add(new TaskTransfromPopWinBz()); 
		   componentObjList.add(new DefultAccountPopWinBz()); 
		   componentObjList.add(new WithdrawalPopWinBz()); 
		   componentObjList.add(new ChallengeGamePopWinBz()); 
		   componentObjList.add(new FudaiSucWarnPopWinBz()); 
		   componentObjList.add(new TaskCoolPopWinBz()); 
		   componentObjList.add(new WithdrawalNotEnoughPopWinBz()); 
		   componentObjList.add(new AccountWarnPopWinBz()); 
		   componentObjList.add(new GenneralModalPopWinBz()); 
		   componentObjList.add(new GenneralNotModalPopWinBz());
		   
		   //newWithdrawPop
		   componentObjList.add(new NewWithdrawPopHandle());
		   
		   //depositInWallet
		   componentObjList.add(new DepositInWalletPopHandle());

		   //goldToAccountMoney
		   componentObjList.add(new GoldToAccountMoneyPopHandle());

		   //taskImageGuideList
		   componentObjList.add(new TaskImageGuidePopManage());

		   //recommendTips
		   componentObjList.add(new RecommendTipsPopHandle());

		   //taskFinishObtainGoldList
		   componentObjList.add(new TaskFinishGoldListPopHandle());
		   
		   //permissionPop
		   componentObjList.add(new PermissionPopHandle());
		   
		   //awardTipsPop
		   componentObjList.add(new AwardTipsPopHandle());
		   
		   //cardProgress
		   componentObjList.add(new CardProgressPopHandle());
		   
		   //changeAccountPop
		   componentObjList.add(new ChangeAccountPopHandle());

		   //uiRetry
		   componentObjList.add(new UiRetryHandle());

		   //canUseCardPopHandle
		   componentObjList.add(new CanUseCardPopHandle());

		   //useCardTwoConfirmPopHandle
		   componentObjList.add(new UseCardTwoConfirmPopHandle());
	}

	/**
	 * No state machine is set up for pop windows; the method body is empty.
	 */
	@Override
	protected  void registerStateMachine()
	{
		 
	}
	
	
	@Override
	protected boolean receiveMsg(String id,String msg,Object parameter)
	{
		// The base-class result is returned unchanged. The check below never alters ret.
		boolean ret = super.receiveMsg(id, msg, parameter);
		if(ret)
			ret = true;
		
		return ret;
		
	}

}
