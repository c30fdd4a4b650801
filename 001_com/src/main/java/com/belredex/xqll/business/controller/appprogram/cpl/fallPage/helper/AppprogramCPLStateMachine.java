/*
 * Tracks four handle records for the app program CPL pendant and reports on them. initAllStatus
 * puts every record back to waiting and re-arms completion. isComplete is true once no record is
 * waiting. sendCompleteMsg then posts the completion message to the AppprogramCplPageId page at
 * most once per round, while sendFailedMsg posts the failure message on every call.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 小程序cpl 挂件的状态机
 *
 */
public class AppprogramCPLStateMachine extends StateMachineBase {

    public static final String objKey = "T_S_M_APPPROGRAM_CPL_STATE_MACHINE";

    public boolean isDownloading = false;

    @Override
    protected void register() {

        // Only these four flags are registered, so only their records decide isComplete. Records
        // keep the order they are added in here.
        StateMachineRecords awardProgressSync = new StateMachineRecords();
        awardProgressSync.setFlag(Flags.AppprogramCPLAwardProgressDataSyncHandle);
        stateMachineRecordsObjList.add(awardProgressSync);

        StateMachineRecords moneyCheckHandle = new StateMachineRecords();
        // This record carries the task detail sync flag, not a money check flag.
        moneyCheckHandle.setFlag(Flags.AppprogramCPLTaskDetailDataSyncHandle);
        stateMachineRecordsObjList.add(moneyCheckHandle);

        StateMachineRecords innerLoopHandleStateRecords = new StateMachineRecords();
        innerLoopHandleStateRecords.setFlag(Flags.AppprogramCardInfoSyncHandle);   // 卡检测 //
        stateMachineRecordsObjList.add(innerLoopHandleStateRecords);

        StateMachineRecords cardNumDetectionStateRecords = new StateMachineRecords();
        cardNumDetectionStateRecords.setFlag(Flags.AppprogramCPLDetectionHandle);
        stateMachineRecordsObjList.add(cardNumDetectionStateRecords);

    }




    /**
     * 初始化所有状态成等待状态。
     */
    public void initAllStatus(){

        // An empty list resets nothing, but isSendComplete is still cleared below.
        if(stateMachineRecordsObjList.size() > 0){
            for(int i = 0;i < stateMachineRecordsObjList.size();i++){
                stateMachineRecordsObjList.get(i).setStatus(StateMachineRecords.stateStatus.waitting);
            }
        }

        // Clearing this lets sendCompleteMsg send again in the next round; without it, completion
        // would be reported only once for the object's whole life.
        isSendComplete = false;
    }





    /**
     * 判断任务是否执行完成。
     *
     * @return
     */
    public boolean isComplete() {

        // 哪个状态等于等待中就代表没执行完成。 //

        for (StateMachineRecords o : stateMachineRecordsObjList) {
            // Returns on the first waiting record; an empty list gives true.
            if (o.getStatus().equals(StateMachineRecords.stateStatus.waitting)) {
                return false;
            }
        }
        return true;

    }


    /**
     * Guarded by isSendComplete, so repeated calls after completion post nothing until
     * initAllStatus runs again.
     */
    @Override
    public void sendCompleteMsg() {
        // 执行成功。 //
        if(!isSendComplete) {

            // 执行成功就回调。

            Factoray.getInstance().getMsgObject().sendMessage("AppprogramCplStateMachineCompleteMsg","AppprogramCplPageId","","");

            // Set only after the message is sent, so a failing send leaves the next call free to
            // try again.
            isSendComplete = true;
        }
    }


    /**
     * 发送失败消息。
     */
    @Override
    public void sendFailedMsg() {
        // 执行失败。 //
        Factoray.getInstance().getMsgObject().sendMessage("AppprogramCplStateMachineFailMsg","AppprogramCplPageId","","");
    }


    /**
     * 集合的属性标志常量。
     *
     */
    public static class Flags {

        /**
         * Each value equals its field name; register copies these strings into the records it
         * creates.
         */
        public static String AppprogramCPLTaskDetailDataSyncHandle = "AppprogramCPLTaskDetailDataSyncHandle";
        public static String AppprogramCardInfoSyncHandle = "AppprogramCardInfoSyncHandle";
        public static String AppprogramCPLDetectionHandle = "AppprogramCPLDetectionHandle";
        public static String AppprogramCPLAwardProgressDataSyncHandle = "AppprogramCPLAwardProgressDataSyncHandle";

    }

}
