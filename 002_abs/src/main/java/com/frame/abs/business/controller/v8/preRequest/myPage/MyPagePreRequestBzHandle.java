/*
 * Assembles the my-page pre-request group. It registers the my-page sequencer and six monitor
 * components, each keyed by a MyPageMoitorFlags constant. The sequencer starts the monitors by
 * that key and tracks completion by it.
 */
package com.frame.abs.business.controller.v8.preRequest.myPage;

import com.frame.abs.business.controller.v8.preRequest.PreRequestBzHandleBase;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorCanWithdrawHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorMoneyCanToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorSignInAwardGetHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorUserGoldSumInitHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorWithdrawCardHandle;
import com.frame.abs.business.controller.v8.preRequest.myPage.MyPageRequestHandle.MyPageMoitorFlags;

public class MyPagePreRequestBzHandle extends PreRequestBzHandleBase {
	@Override
	protected void register(){
		// The sequencer is registered alongside the monitors it starts.
		componentObjList.add(new MyPageRequestHandle());
		// Each key here must also appear in MyPageRequestHandle.monitor, or that monitor is never
		// started.
		componentObjList.add(new MonitorCanWithdrawHandle(MyPageMoitorFlags.MyPage_MonitorCanWithdrawHandle,1,1000,0));
		componentObjList.add(new MonitorMoneyCanToAccountHandle(MyPageMoitorFlags.MyPage_MonitorMoneyCanToAccountHandle,1,1000,0));
		componentObjList.add(new MonitorWithdrawCardHandle(MyPageMoitorFlags.MyPage_MonitorWithdrawCardHandle,1,1000,0));
		componentObjList.add(new MonitorUserGoldSumInitHandle(MyPageMoitorFlags.MyPage_MonitorUserGoldSumInitHandle,1,1000,0));
		componentObjList.add(new MonitorSignInAwardGetHandle(MyPageMoitorFlags.MyPage_MonitorSignInAwardGetHandle,1,1000,0));
		componentObjList.add(new MonitorToAccountHandle(MyPageMoitorFlags.MyPage_MonitorToAccountHandle,1,1000,0));
	}

	@Override
	protected void registerStateMachine(){

	}
}
