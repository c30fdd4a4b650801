/*
 * Runs the card package sync for the CPL page and reports its outcome to the shared state machine
 * under this component's own flag. It starts on the same message that starts the award-progress
 * sync and asks the card SDK for a sync while the loading overlay is shown. On the SDK's
 * completion message it marks the flag complete or failed. A retry tap on the page's failure tip
 * sends the sync again only when this flag is failed.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineBase;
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
    protected StateMachineBase appprogramCPLStateMachine;
    
    /**
     * Passed to the card SDK as idCard; the completion handler accepts a message only when
     * fromClassKey equals it.
     */
    protected String idCard= "AppprogramCardInfoSyncHandle";
    /** 本页消息的接收id与开始消息名：游戏CPL的子类GameCardInfoSyncHandle换成游戏的 */
    protected String pageMsgId = "AppprogramCplPageId";
    /**
     * Same value as the result handle's awardProgressDataSyncMsgKey, so this sync starts alongside
     * the award progress sync.
     */
    protected String startMsgKey = "AppprogramCplAwardProgressDataSyncMsg";
    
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
        if(fromClassKey.equals(pageMsgId)&&msgKey.equals(startMsgKey)){
            // Set only on start; cardSyncSucMsgHandle has no null check, so a completion message
            // must follow a start.
            appprogramCPLStateMachine = getStateMachine();
            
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
        if(fromClassKey.equals(idCard)&&msgKey.equals("SdkCardSyncCompleteMsg")){
            // Closes the overlay shown by sendCardInfoSyncMsg on every completion, whether it
            // succeeded or not.
            this.loaddingClose();
            
            HashMap<String, String> result = (HashMap<String, String>) msgParam;
            // msgParam must be a HashMap with a "result" entry; "0" means success, and any other
            // value, such as "1", marks the flag failed and sends the failed message.
            if(result.get("result").equals("0"))
            {
                // 下载成功
                appprogramCPLStateMachine.setFalgComplete(getStateMachineFlag());
                if (appprogramCPLStateMachine.getState()) {
                    appprogramCPLStateMachine.sendCompleteMsg();
                }
            }else
            {
                appprogramCPLStateMachine.setFlagFailed(getStateMachineFlag());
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
        if(fromClassKey.equals("PopProcess")&&msgKey.equals(pageMsgId + "_stateMachineFailMsgHandle_error_"+"确定消息")){

            if (appprogramCPLStateMachine == null) {
                return true;
            }
            // A flag that already completed is left alone, so the shared retry tap syncs cards
            // again only after a card failure.
            if (appprogramCPLStateMachine.getFlagState(getStateMachineFlag()).equals(StateMachineRecords.stateStatus.failed)) {
                appprogramCPLStateMachine.setFlagWaitting(getStateMachineFlag());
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
        // The overlay is shown on both the first sync and each retry, and cardSyncSucMsgHandle
        // closes it.
        this.loaddingShow("加载中...");
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,String> param = new HashMap<>();
        param.put("idCard", idCard);
        msgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("CardInfoSyncMsg", "SdkCardId", "", msgParam);
    }

    /**
     * 本页的状态机（应用CPL的；不是它时类型转换抛出）
     */
    protected StateMachineBase getStateMachine() {
        return (AppprogramCPLStateMachine)Factoray.getInstance().getTool("T_S_M_APPPROGRAM_CPL_STATE_MACHINE");
    }

    /**
     * 本组件在状态机里的标记
     */
    protected String getStateMachineFlag() {
        return AppprogramCPLStateMachine.Flags.AppprogramCardInfoSyncHandle;
    }

}
