/*
 * Collects every component that drives the game task fall page and connects the page to its state
 * machine. register() adds fourteen component handlers to componentObjList, and
 * registerStateMachine() fetches the shared state machine from the factory. Five of the components
 * (award progress sync, task detail sync, order verify sync, card info sync and detection) have
 * the same names as the flags that GameCPLStateMachine registers. How the listed components
 * receive messages is left to BusinessControlFactoryBase.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameAwardVerfyPopMsgHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLAwardProgressDataSyncHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLDetectionHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageActivityPhaseListShowHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageAwardPhaseListShowHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageAwardTypeShowHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageBottomButtonHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageTaskInfoShowHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLFallPageUserInfoShowHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLStateMachineResultHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLTaskDetailDataSyncHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCardInfoSyncHandle;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.TaskOrderVerifySyncHandle;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 游戏 任务下来操作 业务管理类
 *
 */
public class CPLGameFallPageBzHandle extends BusinessControlFactoryBase {
    /**
     * Fills componentObjList in this order. A new component for this page has to be added here;
     * otherwise this class never creates it.
     */
    @Override
    protected void register() {
        componentObjList.add(new GameCPLStateMachineResultHandle());//状态机结果处理
        componentObjList.add(new GameCPLAwardProgressDataSyncHandle());//时间，奖励进度数据同步
        componentObjList.add(new GameCPLTaskDetailDataSyncHandle());//任务详情数据同步
        // Handles the award verify message and the award qualified pop click. See
        // GameAwardVerfyPopMsgHandle.
        componentObjList.add(new GameAwardVerfyPopMsgHandle());
        componentObjList.add(new GameCPLFallPageHandle());
        componentObjList.add(new GameCPLFallPageAwardPhaseListShowHandle());//奖励阶段展示
        componentObjList.add(new GameCPLFallPageAwardTypeShowHandle());//奖励类型展示
        componentObjList.add(new GameCPLFallPageBottomButtonHandle());//底部按钮逻辑
        componentObjList.add(new GameCPLFallPageTaskInfoShowHandle());//任务信息展示
        componentObjList.add(new GameCPLFallPageUserInfoShowHandle()); //用户信息展示
        componentObjList.add(new GameCPLFallPageActivityPhaseListShowHandle());//活动期数展示
    // This handler and the three below share their names with GameCPLStateMachine.Flags entries.
    componentObjList.add(new TaskOrderVerifySyncHandle()); //交易验证同步
    componentObjList.add(new GameCardInfoSyncHandle());//卡状态同步
        componentObjList.add(new GameCPLDetectionHandle());//检测流程模块
    }
    /**
     * The key passed to getTool is the objKey declared by GameCPLStateMachine. The cast to
     * StateMachineBase holds only while the tool registered under that key extends
     * StateMachineBase.
     */
    @Override
    protected void registerStateMachine() {
        stateMachineObj =(StateMachineBase) Factoray.getInstance().getTool("TSMGameCplStateMachine");
    }
}
