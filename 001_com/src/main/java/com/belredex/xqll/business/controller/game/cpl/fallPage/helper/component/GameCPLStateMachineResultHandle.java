package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailTaskInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;

/** 
 * @ClassName GameCPLStateMachineResultHandle 
 * 结果处理类
 */
public class GameCPLStateMachineResultHandle extends ComponentBase{
    
    protected GameCPLStateMachine gameCPLStateMachine;
    
    protected CPLDetailTaskInfoShowManage cplDetailTaskInfoShowManage = (CPLDetailTaskInfoShowManage)Factoray.getInstance().getTool("CplDetailTaskInfoShowManage");
    
    protected TaskFallPageOpenRecords taskFallPageOpenRecords =  (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    
    @Override
    public boolean receiveMsg(String fromClassKey, String msgKey, Object msgParam){
        startDownloadMsgHandle(fromClassKey, msgKey, msgParam);
        
        stateMachineFailMsgHandle( fromClassKey,  msgKey,  msgParam);
        
        stateMachineFinishMsgHandle( fromClassKey,  msgKey,  msgParam);
        return false;
    }

    /**
     * 第一次开始下载所有数据
     */
    protected boolean startDownloadMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals("GameCplPageId")&&msgKey.equals("GameCplDownloadSyncDataMsg")){
            // The state machine field is assigned only here. The fail and finish handlers use it,
            // so they rely on this message arriving first.
            gameCPLStateMachine = (GameCPLStateMachine)Factoray.getInstance().getTool("TSMGameCplStateMachine");
            
            this.loaddingShow("加载中...");
            // Reset all component flags before the sync messages go out, so no component's result
            // is recorded against stale state.
            gameCPLStateMachine.initAllStatus();
            sendInitMsg(); // 发送页面初始化所需消息
            
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 结果处理 失败
     */
    protected boolean stateMachineFailMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals("GameCplPageId")&&msgKey.equals("GameCplStateMachineFailMsg")){
            // Each failing component sends its own fail message. The retry tip is shown only once
            // isComplete() reports true.
            if (gameCPLStateMachine.isComplete()) {
                cplDetailTaskInfoShowManage.isShowLoadding(false);

                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("网络异常，请点击重试！");
                tipsManage.setSureText("重试");
                // The sync components' retry handlers match this exact text plus "_确定消息" from
                // PopProcess. Changing it stops retries.
                tipsManage.setUserData("GameCplPageId" + "_stateMachineFailMsgHandle_error");
                tipsManage.showSureTipsPage();

                tipsManage.clearPopupInfo();
            }
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 结果处理 成功
     */
    protected boolean stateMachineFinishMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals("GameCplPageId")&&msgKey.equals("GameCplStateMachineCompleteMsg")){
            // A missing task base or a billing type other than "1" returns here. The loading state
            // and isDownloading are left as they are.
            if(taskFallPageOpenRecords.getTaskBase()==null||!taskFallPageOpenRecords.getTaskBase().getBillingType().equals("1")){
                return true;
            }
            this.loaddingClose();
            
            sendTaskPhaseShowinitMsg();
            sendButtonInitMsg();
            sendAwardProgressInitMsg();
            Factoray.getInstance().getMsgObject().sendMessage("GameCplActivityDetailInitMsg", "GameCplPageId", "", "");
            
            cplDetailTaskInfoShowManage.isShowLoadding(false);
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 通知各组件初始化 - 任务阶段类型显示组件
     */
    protected void sendTaskPhaseShowinitMsg(){
        Factoray.getInstance().getMsgObject().sendMessage("GameCplAwardPhaseTypeInitMsg", "GameCplPageId", "", "");
    }
    
    /**
     * 通知各组件初始化 - 底部按钮初始化
     */
    protected void sendButtonInitMsg(){
        Factoray.getInstance().getMsgObject().sendMessage("GameCplButtomInitMsg", "GameCplPageId", "", "");
    }
    
    /**
     * 通知各组件初始化 - 奖励进度显示
     */
    protected void sendAwardProgressInitMsg(){
        Factoray.getInstance().getMsgObject().sendMessage("GameAwardVerfyPopMsg", "GameCplPageId", "", "");
    }
    
    /**
     * 通知各组件初始化 - 探测动作/数据 等
     */
    protected void sendInitMsg(){
        // The loading indicator is turned on before the sync requests are sent and turned off only
        // in the fail or finish handler.
        cplDetailTaskInfoShowManage.isShowLoadding(true);
        
        Factoray.getInstance().getMsgObject().sendMessage("GameCplTaskDetectionMsg", "GameCplPageId", "", "");
        // This message starts GameCardInfoSyncHandle, and the next one starts
        // GameCPLTaskDetailDataSyncHandle.
        Factoray.getInstance().getMsgObject().sendMessage("GameCplAwardProgressDataSyncMsg", "GameCplPageId", "", "");
        Factoray.getInstance().getMsgObject().sendMessage("GameCplTaskDetailDataSyncMsg", "GameCplPageId", "", "");
        Factoray.getInstance().getMsgObject().sendMessage("GameCplTaskOrderVerifySyncMsg", "GameCplPageId", "", "");
    }

}
