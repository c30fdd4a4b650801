/*
 * Defines the state machine for the game task fall page. register() adds five records in a fixed
 * order, each tagged with a flag string from Flags. initAllStatus() puts every record back to
 * waitting and clears isSendComplete, so the same machine can run again. sendCompleteMsg() and
 * sendFailedMsg() post the outcome to the page id "GameCplPageId".
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 状态机控制中心
 *
 */
public class GameCPLStateMachine extends StateMachineBase {
    /**
     * CPLGameFallPageBzHandle fetches this machine from the factory with the same key.
     */
    public final static String objKey = "TSMGameCplStateMachine";

    /**
     * Resets the machine for a fresh run. With no records registered, it only clears
     * isSendComplete.
     */
    public void initAllStatus() {
        if (stateMachineRecordsObjList.size() > 0) {
            for (int i = 0; i < stateMachineRecordsObjList.size(); i++) {
                StateMachineRecords stateMachineRecords = stateMachineRecordsObjList.get(i);
                stateMachineRecords.setStatus(StateMachineRecords.stateStatus.waitting);
            }
        }
        // Cleared together with the record states, so a new run can report completion again.
        isSendComplete = false;
    }

    /**
     * Adds one record per flag in this order: award progress, task detail, order verify, card
     * info, detection. Each record starts without an explicit status; initAllStatus is what sets
     * records to waitting.
     */
    @Override
    protected void register() {

        StateMachineRecords beforeCreateObjAPIInit = new StateMachineRecords();
        beforeCreateObjAPIInit.setFlag(Flags.GameCPLAwardProgressDataSyncHandle);//阶段数据同步
        stateMachineRecordsObjList.add(beforeCreateObjAPIInit);

        StateMachineRecords beforeCreateData = new StateMachineRecords();
        beforeCreateData.setFlag(Flags.GameCPLTaskDetailDataSyncHandle);//阶段状态数据同步
        stateMachineRecordsObjList.add(beforeCreateData);

    StateMachineRecords createComplementOrder = new StateMachineRecords();
    createComplementOrder.setFlag(Flags.TaskOrderVerifySyncHandle);//交易订单验证同步
    stateMachineRecordsObjList.add(createComplementOrder);

    StateMachineRecords gameComplete = new StateMachineRecords();
        gameComplete.setFlag(Flags.GameCardInfoSyncHandle);//卡数据同步
        stateMachineRecordsObjList.add(gameComplete);

    StateMachineRecords gameCPLDetectionHandle = new StateMachineRecords();
    gameCPLDetectionHandle.setFlag(Flags.GameCPLDetectionHandle);//检测处理
    stateMachineRecordsObjList.add(gameCPLDetectionHandle);



    }

    @Override
    public void sendCompleteMsg() {
        // Both outcome messages go to "GameCplPageId" with an empty third argument and an empty
        // parameter.
        Factoray.getInstance().getMsgObject().sendMessage("GameCplStateMachineCompleteMsg", "GameCplPageId", "", "");
    }

    @Override
    public void sendFailedMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("GameCplStateMachineFailMsg", "GameCplPageId", "", "");
    }

    /**
     * Each flag value is the same string as the simple name of the component class it stands for.
     */
    public static class Flags {
    
         /**
         * 阶段数据同步
         */
        public static String GameCPLAwardProgressDataSyncHandle = "GameCPLAwardProgressDataSyncHandle";
    
         /**
         * 阶段状态数据同步
         */
        public static String GameCPLTaskDetailDataSyncHandle = "GameCPLTaskDetailDataSyncHandle";
    
         /**
         * 订单验证同步
         */
        public static String TaskOrderVerifySyncHandle = "TaskOrderVerifySyncHandle";
    
         /**
         *  卡数据同步
         */
        public static String GameCardInfoSyncHandle = "GameCardInfoSyncHandle";

        /**
         * 检测处理
         */
        public static String GameCPLDetectionHandle = "GameCPLDetectionHandle";
    
    }

}
