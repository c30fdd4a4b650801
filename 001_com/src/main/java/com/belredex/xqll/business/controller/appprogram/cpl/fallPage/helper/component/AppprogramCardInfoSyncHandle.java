package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.AppprogramCPLStateMachine;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * @ClassName com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCardInfoSyncHandle
 * CPL 状态机 组件类 - 卡包信息同步处理
 */
public class AppprogramCardInfoSyncHandle extends ComponentBase{
    protected AppprogramCPLStateMachine appprogramCPLStateMachine;
    
    protected String idCard= "AppprogramCardInfoSyncHandle";
    
    @Override
    public boolean receiveMsg(String fromClassKey, String msgKey, Object msgParam){
        boolean receiveFlg =startDownloadMsgHandle( fromClassKey,  msgKey,  msgParam);
        
        if (!receiveFlg) {
            receiveFlg =cardSyncSucMsgHandle( fromClassKey,  msgKey,  msgParam);
        }
        
        if (!receiveFlg) {
            receiveFlg =downloadErrorRetryMsgHandle( fromClassKey,  msgKey,  msgParam);
        }
        return receiveFlg;
    }
    
    /**
     * 第一次开始查询卡包
     */
    protected boolean startDownloadMsgHandle(String fromClassKey, String msgKey, Object msgParam) {
        // Card sync is started by the award-progress sync message, not by a card-specific one.
        if(fromClassKey.equals("AppprogramCplPageId")&&msgKey.equals("AppprogramCplAwardProgressDataSyncMsg")){
            appprogramCPLStateMachine = (AppprogramCPLStateMachine)Factoray.getInstance().getTool("T_S_M_APPPROGRAM_CPL_STATE_MACHINE");
            
            sendCardInfoSyncMsg();

        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 下载卡包信息 - 成功
     */
    protected boolean cardSyncSucMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        // No null check on the state machine here, so this reply must follow the start message.
        if(fromClassKey.equals(idCard)&&msgKey.equals("SdkCardSyncCompleteMsg")){
            // The loading indicator closes on every reply, both success and failure.
            this.loaddingClose();
            
            HashMap<String, String> result = (HashMap<String, String>) msgParam;
            // msgParam must be a HashMap with a "result" entry. "0" marks success, and any other
            // value marks this component failed.
            if(result.get("result").equals("0"))
            {
                // 下载成功
                appprogramCPLStateMachine.setFalgComplete(AppprogramCPLStateMachine.Flags.AppprogramCardInfoSyncHandle);
                if (appprogramCPLStateMachine.getState()) {
                    appprogramCPLStateMachine.sendCompleteMsg();
                }
            }else
            {
                appprogramCPLStateMachine.setFlagFailed(AppprogramCPLStateMachine.Flags.AppprogramCardInfoSyncHandle);
                appprogramCPLStateMachine.sendFailedMsg();
            }
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 结果处理 - 重新下载
     */
    protected boolean downloadErrorRetryMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals("PopProcess")&&msgKey.equals("AppprogramCplPageId" + "_stateMachineFailMsgHandle_error_"+"确定消息")){

            if (appprogramCPLStateMachine == null) {
                return true;
            }
            // Only retry if this component's own flag is failed, and reset it to waiting before
            // requesting again.
            if (appprogramCPLStateMachine.getFlagState(AppprogramCPLStateMachine.Flags.AppprogramCardInfoSyncHandle).equals(StateMachineRecords.stateStatus.failed)) {
                appprogramCPLStateMachine.setFlagWaitting(AppprogramCPLStateMachine.Flags.AppprogramCardInfoSyncHandle);
                sendCardInfoSyncMsg();
            }

        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 通知 卡包 进行 卡包信息同步
     */
    protected void sendCardInfoSyncMsg(){
        // Each request, including a retry, shows the loading indicator again. The completion
        // handler closes it.
        this.loaddingShow("加载中...");
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,String> param = new HashMap<>();
        // The card component replies with this value as fromClassKey.
        param.put("idCard", idCard);
        msgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("CardInfoSyncMsg", "SdkCardId", "", msgParam);
    }

}
