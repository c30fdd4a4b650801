package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * @ClassName com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component.GameCPLTaskDetailDataSyncHandle
 * CPL 状态机 组件类 - 我玩过的
 */
public class GameCPLTaskDetailDataSyncHandle extends ComponentBase{
    protected GameCPLStateMachine gameCPLStateMachine;// 正在执行的状态机保存对象
    
    /**
     * Sent as "idCard" in the download request. The download replies come back with it as
     * fromClassKey.
     */
    protected String idCard= "GameCPLTaskDetailDataSyncHandle";
    
    @Override
    public boolean receiveMsg(String fromClassKey, String msgKey, Object msgParam){
        boolean receiveFlg =startDownloadMsgHandle( fromClassKey,  msgKey,  msgParam);
        
        if (!receiveFlg) {
            receiveFlg =downloadSucMsgHandle( fromClassKey,  msgKey,  msgParam);
        }
        
        if (!receiveFlg) {
            receiveFlg =downloadErrorMsgHandle( fromClassKey,  msgKey,  msgParam);
        }
        
        if (!receiveFlg) {
            receiveFlg =downloadErrorRetryMsgHandle( fromClassKey,  msgKey,  msgParam);
        }
        return receiveFlg;
    }
    
    /**
     * 第一次开始下载
     */
    protected boolean startDownloadMsgHandle(String fromClassKey, String msgKey, Object msgParam) {
        if(fromClassKey.equals("GameCplPageId")&&msgKey.equals("GameCplTaskDetailDataSyncMsg")){
            gameCPLStateMachine = (GameCPLStateMachine)Factoray.getInstance().getTool("TSMGameCplStateMachine");

            sendMsgStartDownload();

        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 下载- 成功
     */
    protected boolean downloadSucMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals(idCard)&&msgKey.equals("DataSynchronizerDowload")){
            // A reply that arrives before the start message is consumed without any effect.
            if (gameCPLStateMachine == null) {
                return true;
            }
            // The flag is marked complete before errCode is read. A reply whose errCode is not
            // "10000" still counts as complete, and that code only goes to ErrCodeTool.
            gameCPLStateMachine.setFalgComplete(GameCPLStateMachine.Flags.GameCPLTaskDetailDataSyncHandle);
            // Whichever component finishes may be the one that makes getState() true, so each
            // checks it after setting its own flag.
            if (gameCPLStateMachine.getState()) {
                gameCPLStateMachine.sendCompleteMsg();
            }

            // msgParam is cast without a check. A non-map or null parameter throws inside the try
            // and ends in the parameter-error tip, not a crash.
            try {
                HashMap<String, String> requestBack = (HashMap<String, String>) msgParam;

                if (!Objects.equals(requestBack.get("errCode"), "10000")) {
                    ((ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool")).startHandle(requestBack.get("errCode"),requestBack.get("errMsg"));
                }

            } catch (Exception e) {
                this.showErrTips("我玩过的数据同步处理类","我玩过的数据同步处理类" + " - " + "加载数据网络请求成功消息处理" + " - " + "消息参数错误");
            }
        }else{
            return false;
        }
        return true;
    }
    
    protected boolean downloadErrorMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals(idCard)&&msgKey.equals("DataSynchronizerDowloadFail")){
            if (gameCPLStateMachine == null) {
                return true;
            }
            // The failed flag must be set before sendFailedMsg, so the retry handler later finds
            // this component in the failed state.
            gameCPLStateMachine.setFlagFailed(GameCPLStateMachine.Flags.GameCPLTaskDetailDataSyncHandle);
            gameCPLStateMachine.sendFailedMsg();
            
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 结果处理 - 重新下载
     */
    protected boolean downloadErrorRetryMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        // This key is the result handler's tip user data plus PopProcess's confirm suffix.
        if(fromClassKey.equals("PopProcess")&&msgKey.equals("GameCplPageId" + "_stateMachineFailMsgHandle_error_"+"确定消息")){
            if (gameCPLStateMachine == null) {
                return true;
            }
            // Only a component whose own flag is failed downloads again. Components that already
            // succeeded ignore the retry. The flag goes back to waiting first.
            if (gameCPLStateMachine.getFlagState(GameCPLStateMachine.Flags.GameCPLTaskDetailDataSyncHandle).equals(StateMachineRecords.stateStatus.failed)) {
                gameCPLStateMachine.setFlagWaitting(GameCPLStateMachine.Flags.GameCPLTaskDetailDataSyncHandle);
                sendMsgStartDownload();
            }

        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 通知 数据同步服务 下载
     */
    protected void sendMsgStartDownload(){
        // getTaskBase() must be non-null here, because its fields are read without a check.
        TaskFallPageOpenRecords taskFallPageOpenRecords =  (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,String> param = new HashMap<>();
        MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
        param.put("idCard", idCard);
        param.put("objectTypeKey", "game");
        param.put("mediaKey", mediaInfoManage.getMediaKey());
        param.put("mediaProductID", mediaInfoManage.getAppKey());
        param.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
        param.put("taskKey", taskFallPageOpenRecords.getTaskBase().getTaskKey());
        param.put("taskObjKey", taskFallPageOpenRecords.getTaskBase().getObjKey());
        msgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGameTaskDetailDataSync", "", msgParam);
    }

}
