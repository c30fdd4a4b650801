/*
 * Answers TouristPageSigninMsg by giving the tourist sign-in view a fixed seven-day list built
 * locally, then sends TouristPageEveryDayMsg to continue the tourist page chain. Nothing is read
 * from a server or from the user's real sign-in state.
 */
package com.frame.abs.business.controller.v9.tourist.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v7.signInPage.helper.bztool.V7SignInListData;
import com.frame.abs.business.view.v9.tourist.TouristSignInManage;
import com.frame.abs.frame.base.Factoray;

import java.util.ArrayList;

public class TouristSignInHandle extends ComponentBase {

	protected TouristSignInManage pageManage = (TouristSignInManage)Factoray.getInstance().getTool(TouristSignInManage.class.getSimpleName());
	
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		
		if(isHandle == false){
			isHandle = pageOpenHandle(id, msg, parameter);
		}
		return isHandle;
	}
	
	protected boolean pageOpenHandle(String id, String msg, Object parameter){
		
		boolean isHandle = false;
		if(msg.equals("TouristPageSigninMsg")){
			pageManage.setSignList(creatNormalSignInData());
			
			Factoray.getInstance().getMsgObject().sendMessage("TouristPageEveryDayMsg", "", "", "");
			isHandle = true;
		}
		return isHandle;
	}
	/*
     * 纯模拟数据：正常结果
     */
    protected ArrayList<V7SignInListData> creatNormalSignInData(){
        
        // Holds seven entries in day order, from index 0 (today) to index 6 (day seven).
        ArrayList<V7SignInListData> redPackageMap = new ArrayList<V7SignInListData>();
        for(int i = 0; i < 7; i++){
        	redPackageMap.add(creatSignListData(i));
        }
        
        return redPackageMap;
    }
    
    /*
     * 纯模拟数据，返回单条签到数据
     */
    public static V7SignInListData creatSignListData(int i){
    	
        V7SignInListData v7SignInListData = new V7SignInListData();
		if(i == 0){
			v7SignInListData.setFirstSignIn(true);
			v7SignInListData.setDes("今天");
			v7SignInListData.setSignInState(0);
			v7SignInListData.setSecondWithdrawal(false);
		}else if(i == 1){
			v7SignInListData.setFirstSignIn(false);
			v7SignInListData.setDes("明天");
			v7SignInListData.setSignInState(2);
			v7SignInListData.setSecondWithdrawal(true);
		}else{
			v7SignInListData.setFirstSignIn(false);
			v7SignInListData.setDes("第"+(i+1)+"天");
			v7SignInListData.setSignInState(2);
			v7SignInListData.setSecondWithdrawal(true);
		}
		v7SignInListData.setMoney("1.0");
		v7SignInListData.setDay(i+1);
		return v7SignInListData;
    }
}
