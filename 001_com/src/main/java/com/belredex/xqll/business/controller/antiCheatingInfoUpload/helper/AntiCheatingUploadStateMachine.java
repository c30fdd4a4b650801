/*
 * Tracks three upload steps (app info, system info and base info) as records in the inherited
 * state machine list, and reports once when none of them is still waiting. register adds one
 * record per Flags value. initAllStatus sets every record back to waitting and clears
 * isSendComplete, so a new round can report again. isComplete scans the records, and
 * sendCompleteMsg posts one completion message through the shared message object, guarded by
 * isSendComplete.
 */
package com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper;

import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class AntiCheatingUploadStateMachine extends StateMachineBase {
    public static final String objKey = "AntiCheatingUploadStateMachine";

    /**
     * Must run before each new upload round; if isSendComplete stayed true, sendCompleteMsg would
     * send nothing after the first round.
     */
    public void initAllStatus() {
        if(!stateMachineRecordsObjList.isEmpty()) {
            for(int i=0; i<stateMachineRecordsObjList.size();i++) {
                stateMachineRecordsObjList.get(i).setStatus(StateMachineRecords.stateStatus.waitting);
            }
        }
        isSendComplete = false;
    }

    @Override
    protected void register() {
        StateMachineRecords recordsA = new StateMachineRecords();
        recordsA.setFlag(Flags.UploadAppInfoSyncHandle);
        stateMachineRecordsObjList.add(recordsA);
        StateMachineRecords recordsB = new StateMachineRecords();
        recordsB.setFlag(Flags.UploadSystemInfoSyncHandle);
        stateMachineRecordsObjList.add(recordsB);
        StateMachineRecords recordsC = new StateMachineRecords();
        recordsC.setFlag(Flags.UploadBaseInfoSyncHandle);
        stateMachineRecordsObjList.add(recordsC);
    }

    /**
     * Returns false at the first record still waitting; an empty record list counts as complete.
     */
    public boolean isComplete() {
        for(StateMachineRecords obj:stateMachineRecordsObjList) {
            if(obj.getStatus().equals(StateMachineRecords.stateStatus.waitting)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void sendCompleteMsg() {
        // This guard sends the message at most once per round, until initAllStatus resets the
        // flag.
        if(isSendComplete){
            return;}
        ControlMsgParam param =new ControlMsgParam();
        HashMap<String,Object> map=new HashMap<>();
        map.put("msg","");
        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("CallBackAnticheatingCompleteMsg", "CallBackMsgId", "",param);
        isSendComplete = true;
    }

    @Override
    public void sendFailedMsg() {

    }


    public static class Flags{
        public static final String UploadAppInfoSyncHandle = "UploadAppInfoSyncHandle";
        public static final String UploadSystemInfoSyncHandle = "UploadSystemInfoSyncHandle";
        public static final String UploadBaseInfoSyncHandle = "UploadBaseInfoSyncHandle";
    }
}
