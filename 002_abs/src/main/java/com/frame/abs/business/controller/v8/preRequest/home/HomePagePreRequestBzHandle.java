/*
 * Assembles the home page pre-request group. It registers the sequencer that starts the monitors
 * and seven monitor components, each keyed by a HomeMonitorFlag constant. The sequencer uses that
 * key to address each monitor, and each monitor uses it as its sender id when it reports back. The
 * order in which monitors run is set by the sequencer's list, not by the order they are registered
 * here.
 */
package com.frame.abs.business.controller.v8.preRequest.home;

import com.frame.abs.business.controller.v8.preRequest.PreRequestBzHandleBase;
import com.frame.abs.business.controller.v8.preRequest.helper.component.LocalAntiCheatingDetectionHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorCardPopHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorFirstSignInPopHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorLaHuoPopHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorMadnessRedEnvelopeGuidePopHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorNewCashCardPopHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.ServerAntiCheatingDetectionHandle;

public class HomePagePreRequestBzHandle extends PreRequestBzHandleBase {
	@Override
	protected void register(){
		// The sequencer is registered first. It owns the index of the next monitor to start.
		componentObjList.add(new HomePageRequestHandle());
		// Every monitor gets the same trailing arguments (1, 1000, 0), and its key must match an
		// entry in HomePageRequestHandle.monitor. Without a match, its completion message will not
		// advance the sequence.
		componentObjList.add(new LocalAntiCheatingDetectionHandle(HomePageRequestHandle.HomeMonitorFlag.Home_LocalAntiCheatingDetectionHandle,1,1000,0));
		componentObjList.add(new ServerAntiCheatingDetectionHandle(HomePageRequestHandle.HomeMonitorFlag.Home_ServerAntiCheatingDetectionHandle,1,1000,0));
		componentObjList.add(new MonitorLaHuoPopHandle(HomePageRequestHandle.HomeMonitorFlag.Home_MonitorLaHuoPopHandle,1,1000,0));
		componentObjList.add(new MonitorCardPopHandle(HomePageRequestHandle.HomeMonitorFlag.Home_MonitorCardPopHandle,1,1000,0));
		componentObjList.add(new MonitorFirstSignInPopHandle(HomePageRequestHandle.HomeMonitorFlag.Home_MonitorFirstSignInPopHandle,1,1000,0));
		componentObjList.add(new MonitorMadnessRedEnvelopeGuidePopHandle(HomePageRequestHandle.HomeMonitorFlag.Home_MonitorMadnessRedEnvelopeGuidePopHandle,1,1000,0));
		componentObjList.add(new MonitorNewCashCardPopHandle(HomePageRequestHandle.HomeMonitorFlag.Home_MonitorNewCashCardPopHandle,1,1000,0));
	}

	@Override
	protected void registerStateMachine(){
	}
}
