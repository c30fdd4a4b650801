/*
 * Registers the challenge-game pre-request components: one handler that turns a start message into
 * monitor starts, then two monitors keyed by the ChallengeGameMonitor constants, both built with
 * the arguments 1, 1000, 1000.
 */
package com.frame.abs.business.controller.v8.preRequest.challengeGame;

import com.frame.abs.business.controller.v8.preRequest.PreRequestBzHandleBase;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorWithdrawSucHandle;

public class ChallengeGamePreRequestBzHandle extends PreRequestBzHandleBase {

	@Override
	protected void register() {
		
		componentObjList.add(new ChallengeGameRequestHandle());
		// The key string is the same one ChallengeGameRequestHandle puts in its start message for
		// the account monitor, which ties that message to this instance.
		componentObjList.add(new MonitorToAccountHandle(ChallengeGameRequestHandle.ChallengeGameMonitor.ChallengeGame_MonitorToAccountHandle,1,1000,1000));
		componentObjList.add(new MonitorWithdrawSucHandle(ChallengeGameRequestHandle.ChallengeGameMonitor.ChallengeGame_MonitorWithdrawSucHandle,1,1000,1000));
	}

	@Override
	protected void registerStateMachine() {
		
	}

}
