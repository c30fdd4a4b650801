/*
 * Starts the home page monitors one at a time, in the order of the monitor list.
 * "HomePageRequsetStartMsg" resets the index and starts the first monitor. Each
 * "monitorPopNoOpenMsgHandle" from a listed monitor starts the next one, until all seven have been
 * started. The field count is shared by both handlers and always points at the next monitor to
 * start.
 */
package com.frame.abs.business.controller.v8.preRequest.home;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

public class HomePageRequestHandle extends ComponentBase{
	/**
	 * The index of the next monitor to start. It runs from 0 up to monitor.size() (7) and is
	 * advanced only by sendMoitorMsg.
	 */
	private int count=0;
	/**
	 * Sets the run order: local check, server check, LaHuo pop, new cash card, card pop, first
	 * sign-in, madness red envelope.
	 */
	protected  ArrayList<String> monitor = new ArrayList<String>();
	public HomePageRequestHandle(){
		this.monitor.add(HomeMonitorFlag.Home_LocalAntiCheatingDetectionHandle);
		this.monitor.add(HomeMonitorFlag.Home_ServerAntiCheatingDetectionHandle);
		this.monitor.add(HomeMonitorFlag.Home_MonitorLaHuoPopHandle);
		this.monitor.add(HomeMonitorFlag.Home_MonitorNewCashCardPopHandle);
		this.monitor.add(HomeMonitorFlag.Home_MonitorCardPopHandle);
		this.monitor.add(HomeMonitorFlag.Home_MonitorFirstSignInPopHandle);
		this.monitor.add(HomeMonitorFlag.Home_MonitorMadnessRedEnvelopeGuidePopHandle);
	}
	@Override
	public boolean receiveMsg(String id,String msg,Object parameter){
		boolean isHandle=false;
		if (!isHandle) {
			isHandle=popNoOpenMsgHandle(id,msg,parameter);
		}
        if (!isHandle) {
			isHandle=startMonitorMsgHandle(id,msg,parameter);
		}
		return isHandle;
	}
	protected boolean startMonitorMsgHandle(String id,String msg,Object parameter){
		boolean isHandle=false;
		// The sender id is not checked. A repeated start message resets count to 0 and runs the
		// whole sequence again.
		if (msg.equals("HomePageRequsetStartMsg")) {
			initData();
			sendMoitorMsg(monitor.get(count));
			isHandle=true;
		}
		return isHandle;
	}
	protected boolean popNoOpenMsgHandle(String id,String msg,Object parameter){
		boolean isHandle=false;
		if (msg.equals("monitorPopNoOpenMsgHandle")) {
			// Ids not in the list are left unhandled for other components. The index moves once
			// per message, so a second message from the same monitor skips a step.
			if (monitor.contains(id)) {
				// After the seventh start, count is 7. A further pop message is consumed without
				// sending anything.
				if (count<monitor.size()) {
					sendMoitorMsg(monitor.get(count));
				}
				isHandle=true;
			}
		}
		return isHandle;
	}
	protected void initData(){
		count=0;
	}
	protected void sendMoitorMsg(String receiveId){
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		controlMsgParam.setReciveObjKey(receiveId);
		Factoray.getInstance().getMsgObject().sendMessage("MonitorApplicationStart","CustomMonitorApplicationId",  "",  controlMsgParam);
		// The index moves only after the message has been sent.
		count++;
	}
	//首页的监听标识
	public static class HomeMonitorFlag{
		//本地反作弊检测
		public static final String Home_LocalAntiCheatingDetectionHandle ="Home_LocalAntiCheatingDetectionHandle";
		//服务端反作弊检测
		public static final String Home_ServerAntiCheatingDetectionHandle ="Home_ServerAntiCheatingDetectionHandle";
		//拉活弹窗
		public static final String Home_MonitorLaHuoPopHandle ="Home_MonitorLaHuoPopHandle";
		//疯狂红包按钮首次引导弹窗
		public static final String Home_MonitorMadnessRedEnvelopeGuidePopHandle ="Home_MonitorMadnessRedEnvelopeGuidePopHandle";
		//新提现卡引导弹窗
		public static final String Home_MonitorNewCashCardPopHandle ="Home_MonitorNewCashCardPopHandle";
		public static final String Home_MonitorCardPopHandle ="Home_MonitorCardPopHandle";
		public static final String Home_MonitorPlatformRecommendHandle ="Home_MonitorPlatformRecommendHandle";
		public static final String Home_MonitorFirstSignInPopHandle ="Home_MonitorFirstSignInPopHandle";
		public static final String Home_MonitorSignInAwardGetHandle ="Home_MonitorSignInAwardGetHandle";
		//红包弹窗判断逻辑
		public static final String Home_MonitorRedEnvelopePopHandle ="Home_MonitorRedEnvelopePopHandle";

	}
}
