/*
 * Starts all six my-page monitors at once and waits for three of them to report completion before
 * starting the home page sequence. "MyPageRequsetStartMsg" clears the three flags and launches one
 * thread per monitor to send its start message. A "CustomApplicationMonitorCompleteMsg" from the
 * can-withdraw, money-to-account or withdraw-card monitor sets its flag. Once all three are set,
 * "HomePageRequsetStartMsg" is sent.
 */
package com.frame.abs.business.controller.v8.preRequest.myPage;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

public class MyPageRequestHandle extends ComponentBase{
	/**
	 * The list is filled only in the constructor, so the sender threads read it without any later
	 * change.
	 */
	protected  ArrayList<String> monitor = new ArrayList<String>();
	public MyPageRequestHandle(){
		this.monitor.add(MyPageMoitorFlags.MyPage_MonitorUserGoldSumInitHandle);
		this.monitor.add(MyPageMoitorFlags.MyPage_MonitorCanWithdrawHandle);
		this.monitor.add(MyPageMoitorFlags.MyPage_MonitorMoneyCanToAccountHandle);
		this.monitor.add(MyPageMoitorFlags.MyPage_MonitorWithdrawCardHandle);
		this.monitor.add(MyPageMoitorFlags.MyPage_MonitorSignInAwardGetHandle);
		this.monitor.add(MyPageMoitorFlags.MyPage_MonitorToAccountHandle);
	}
	/**
	 * The completion flags are set only by completeMsgHandle and cleared at each start. Home
	 * starts only when all three are true.
	 */
	protected boolean  canWithdraw=false, canToAccount=false, canGetCard=false;
	@Override
	public boolean receiveMsg(String id,String msg,Object parameter){
		boolean isHandle=false;
		if (!isHandle) {
			isHandle=startMonitorMsgHandle(id,msg,parameter);
		}
		if (!isHandle) {
			isHandle=completeMsgHandle(id,msg,parameter);
		}
		return isHandle;
	}
	protected boolean startMonitorMsgHandle(String id,String msg,Object parameter){
		boolean isHandle=false;
		if (msg.equals("MyPageRequsetStartMsg")) {
			canWithdraw=false;
			canToAccount=false;
			canGetCard=false;
			// Each send runs on its own thread, so the monitors may receive their start messages
			// in any order.
			for(int i=0;i<monitor.size();i++){
				// The anonymous class can only capture an effectively final variable, so the loop
				// index is copied here.
				int finalI = i;
				new Thread(new Runnable() {
					@Override
					public void run() {
						sendMoitorMsg(monitor.get(finalI));
					}
				}).start();
			}
			isHandle=true;
		}
		return isHandle;
	}
	protected boolean completeMsgHandle(String id, String msg, Object parameter){
		boolean isHandle=false;
		if (msg.equals("CustomApplicationMonitorCompleteMsg")) {
			// Completions from the other three monitors (gold sum, sign-in award, to-account)
			// return false here and set no flag.
			if (id.equals(MyPageMoitorFlags.MyPage_MonitorCanWithdrawHandle)) {
				canWithdraw=true;
				// This is called after each flag is set. For example, with withdraw and card
				// already done, the to-account completion makes all three true and starts home. A
				// repeated completion after that starts home again.
				completeHandle();
				isHandle=true;
			}
			if (id.equals(MyPageMoitorFlags.MyPage_MonitorMoneyCanToAccountHandle)) {
				canToAccount=true;
				completeHandle();
				isHandle=true;
			}
			if (id.equals(MyPageMoitorFlags.MyPage_MonitorWithdrawCardHandle)) {
				canGetCard=true;
				completeHandle();
				isHandle=true;
			}
		}
		//一个都没接口就 直接走了
		return isHandle;
	}
	protected void sendMoitorMsg(String receiveId){
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		controlMsgParam.setReciveObjKey(receiveId);
		Factoray.getInstance().getMsgObject().sendMessage("MonitorApplicationStart","CustomMonitorApplicationId",  "",  controlMsgParam);
	}

	protected void  completeHandle(){
		// If any of the three monitors never completes, the home page sequence is never started
		// from here.
		if (canWithdraw&&canToAccount&&canGetCard) {
			// Sent with empty receiver and parameters. HomePageRequestHandle matches only on the
			// message name.
			Factoray.getInstance().getMsgObject().sendMessage("HomePageRequsetStartMsg","",  "",  "");
		}
	}
	//我的界面的 监听flag
	public static class MyPageMoitorFlags{
		//判断提现门槛值是否满足
		public static final String MyPage_MonitorCanWithdrawHandle ="MyPage_MonitorCanWithdrawHandle";
		//判断当前账户是否存在余额可提现
		public static final String MyPage_MonitorMoneyCanToAccountHandle ="MyPage_MonitorMoneyCanToAccountHandle";
		//判断提现卡类型    办卡或者支付宝账号引导弹窗请求
		public static final String MyPage_MonitorWithdrawCardHandle ="MyPage_MonitorWithdrawCardHandle";
		//初始化我的账户信息接口逻辑
		public static final String MyPage_MonitorUserGoldSumInitHandle ="MyPage_MonitorUserGoldSumInitHandle";
		//领取签到奖励
		public static final String MyPage_MonitorSignInAwardGetHandle ="MyPage_MonitorSignInAwardGetHandle";
		//提现点击时逻辑
		public static final String MyPage_MonitorToAccountHandle ="MyPage_MonitorToAccountHandle";

	}
}
