/*
 * Registers the challenge-game components: home page, in-game page, result handling and the
 * challenge withdrawal sync. No state machine is registered.
 */
package com.frame.abs.business.controller.v9.challengeGame;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v6.dataSync.helper.component.ChallengeApplyWithdrawSyncHandle;
import com.frame.abs.business.controller.v9.challengeGame.helper.component.ChallengeGameDetailHandle;
import com.frame.abs.business.controller.v9.challengeGame.helper.component.ChallengeGameHomePageHandle;
import com.frame.abs.business.controller.v9.challengeGame.helper.component.ChallengeGameResultHandle;

/**
 * 挑战游戏的业务控制器：挑战游戏主页（v10）、游戏中页、这局的结果与领奖，以及挑战奖励提现的数据同步；
 * 结果弹窗本身在PopWinBzManage（ChallengeGamePopWinBz）
 */
public class ChallengeGameBzManage extends BusinessControlFactoryBase {

    @Override
    protected void register() {
        componentObjList.add(new ChallengeGameHomePageHandle());
        componentObjList.add(new ChallengeGameDetailHandle());
        componentObjList.add(new ChallengeGameResultHandle());
        // The withdrawal sync component comes from the v6 data-sync package and is reused here
        // unchanged.
        componentObjList.add(new ChallengeApplyWithdrawSyncHandle());
    }

    @Override
    protected void registerStateMachine() {
    }
}
