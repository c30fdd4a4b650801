/*
 * Fetches the task detail ("我玩过的") data for the opened task and reports the outcome to the shared
 * CPL state machine under this component's own flag. A start message from the page sends a
 * download request built from the media info and the opened task. The reply comes back with idCard
 * as sender and marks the flag complete or failed, after which the state machine's complete or
 * failed message follows. A retry tap on the page's failure tip re-requests only when this flag is
 * failed. receiveMsg offers each message to the handlers in turn and stops at the first that
 * claims it.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.AppprogramCPLStateMachine;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * @ClassName com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component.AppprogramCPLTaskDetailDataSyncHandle
 * CPL 状态机 组件类 - 我玩过的
 */
public class AppprogramCPLTaskDetailDataSyncHandle extends ComponentBase{
    protected StateMachineBase appprogramCPLStateMachine;// 正在执行的状态机保存对象
    
    /**
     * Sent in the request as idCard; the success and failure handlers accept a reply only when
     * fromClassKey equals this value.
     */
    protected String idCard= "AppprogramCPLTaskDetailDataSyncHandle";
    /** 任务类型键、本页消息的接收id与开始消息名、详情下载的接口：游戏CPL的子类GameCPLTaskDetailDataSyncHandle换成游戏的 */
    protected String typeKey = "appprogram";
    protected String pageMsgId = "AppprogramCplPageId";
    protected String startMsgKey = "AppprogramCplTaskDetailDataSyncMsg";
    protected String downloadApiKey = "HttpApiAppprogramTaskDetailDataSync";
    
    @Override
    public boolean receiveMsg(String fromClassKey, String msgKey, Object msgParam){
        // A handler returning true claims the message and the later handlers are skipped; false at
        // the end means none matched.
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
        // startMsgKey is the task-detail sync message that the result handle sends from pageMsgId
        // in its init step.
        if(fromClassKey.equals(pageMsgId)&&msgKey.equals(startMsgKey)){
            // The state machine is fetched only here, so success, failure and retry messages that
            // arrive before any start are claimed but ignored by the null checks.
            appprogramCPLStateMachine = getStateMachine();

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
            // Without a start there is no state machine to update, yet the reply is still claimed.
            if (appprogramCPLStateMachine == null) {
                return true;
            }
            // The flag is marked complete for any reply that reaches here, before errCode is
            // inspected, so a reply carrying an error code still counts as complete to the state
            // machine.
            appprogramCPLStateMachine.setFalgComplete(getStateMachineFlag());
            // The page-wide complete message is sent only when getState() returns true after this
            // flag has been set.
            if (appprogramCPLStateMachine.getState()) {
                appprogramCPLStateMachine.sendCompleteMsg();
            }

            try {
                HashMap<String, String> requestBack = (HashMap<String, String>) msgParam;

                // Objects.equals keeps a missing errCode from throwing: null differs from "10000"
                // and goes to ErrCodeTool like any other code.
                if (!Objects.equals(requestBack.get("errCode"), "10000")) {
                    ((ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool")).startHandle(requestBack.get("errCode"),requestBack.get("errMsg"));
                }

            } catch (Exception e) {
                // Reached when msgParam is null or not a HashMap, because the cast or get then
                // throws; the flag and any complete message have already been handled by then.
                this.showErrTips("我玩过的数据同步处理类","我玩过的数据同步处理类" + " - " + "加载数据网络请求成功消息处理" + " - " + "消息参数错误");
            }
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * Marks this flag failed and sends the failed message with no further check; the result handle
     * then decides whether to show the retry tip.
     */
    protected boolean downloadErrorMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals(idCard)&&msgKey.equals("DataSynchronizerDowloadFail")){
            if (appprogramCPLStateMachine == null) {
                return true;
            }
            appprogramCPLStateMachine.setFlagFailed(getStateMachineFlag());
            appprogramCPLStateMachine.sendFailedMsg();
            
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 结果处理 - 重新下载
     */
    protected boolean downloadErrorRetryMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        // The msgKey is the user data that AppprogramCPLStateMachineResultHandle sets on its tip,
        // plus "_确定消息", sent from PopProcess.
        if(fromClassKey.equals("PopProcess")&&msgKey.equals(pageMsgId + "_stateMachineFailMsgHandle_error_"+"确定消息")){
            if (appprogramCPLStateMachine == null) {
                return true;
            }
            // Only a failed flag is set to waiting and requested again, so a component that
            // already succeeded ignores the shared retry tap; waiting is set before the new
            // request goes out.
            if (appprogramCPLStateMachine.getFlagState(getStateMachineFlag()).equals(StateMachineRecords.stateStatus.failed)) {
                appprogramCPLStateMachine.setFlagWaitting(getStateMachineFlag());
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
        // getTaskBase() must be non-null here, since vendorKey, taskKey and taskObjKey are read
        // from it without a check.
        TaskFallPageOpenRecords taskFallPageOpenRecords =  (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        ControlMsgParam msgParam = new ControlMsgParam();
        HashMap<String,String> param = new HashMap<>();
        MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
        param.put("idCard", idCard);
        param.put("objectTypeKey", typeKey);
        param.put("mediaKey", mediaInfoManage.getMediaKey());
        param.put("mediaProductID", mediaInfoManage.getAppKey());
        param.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
        param.put("taskKey", taskFallPageOpenRecords.getTaskBase().getTaskKey());
        param.put("taskObjKey", taskFallPageOpenRecords.getTaskBase().getObjKey());
        msgParam.setParam(param);
        // downloadApiKey picks the HTTP API, and the param map carries idCard, the sender value
        // the success and failure handlers expect.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", downloadApiKey, "", msgParam);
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
        return AppprogramCPLStateMachine.Flags.AppprogramCPLTaskDetailDataSyncHandle;
    }

}
