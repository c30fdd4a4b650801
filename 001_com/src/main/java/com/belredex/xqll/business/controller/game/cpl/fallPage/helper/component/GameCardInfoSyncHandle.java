package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * @ClassName com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCardInfoSyncHandle
 * CPL 状态机 组件类 - 卡包信息同步处理
 */
public class GameCardInfoSyncHandle extends ComponentBase{
    protected GameCPLStateMachine gameCPLStateMachine;
    
    protected String idCard= "GameCardInfoSyncHandle";
    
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
        if(fromClassKey.equals("GameCplPageId")&&msgKey.equals("GameCplAwardProgressDataSyncMsg")){
            gameCPLStateMachine = (GameCPLStateMachine)Factoray.getInstance().getTool("TSMGameCplStateMachine");
            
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
                gameCPLStateMachine.setFalgComplete(GameCPLStateMachine.Flags.GameCardInfoSyncHandle);
                if (gameCPLStateMachine.getState()) {
                    gameCPLStateMachine.sendCompleteMsg();
                }
            }else
            {
                gameCPLStateMachine.setFlagFailed(GameCPLStateMachine.Flags.GameCardInfoSyncHandle);
                gameCPLStateMachine.sendFailedMsg();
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
        if(fromClassKey.equals("PopProcess")&&msgKey.equals("GameCplPageId" + "_stateMachineFailMsgHandle_error_"+"确定消息")){

            if (gameCPLStateMachine == null) {
                return true;
            }
            // Only retry if this component's own flag is failed, and reset it to waiting before
            // requesting again.
            if (gameCPLStateMachine.getFlagState(GameCPLStateMachine.Flags.GameCardInfoSyncHandle).equals(StateMachineRecords.stateStatus.failed)) {
                gameCPLStateMachine.setFlagWaitting(GameCPLStateMachine.Flags.GameCardInfoSyncHandle);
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
