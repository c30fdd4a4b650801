/*
 * Coordinates the CPL fall page's loading cycle through messages sent from pageMsgId. On the
 * download-start message it fetches the shared state machine, shows the loading overlay, resets
 * all statuses and sends the detection and data-sync messages that start the sync components. On
 * the state machine's fail message it shows a retry tip, and on its complete message it sends the
 * three display-initialisation messages. The state machine reference is set only by the start
 * handler, so the fail and complete handlers expect a start to have come first. The downloading
 * flag is set true at start and false when either outcome is handled.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.AppprogramCPLStateMachine;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.business.view.cplFallPage.CPLDetailTaskInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;

/** 
 * @ClassName AppprogramCPLStateMachineResultHandle 
 * 结果处理类
 */
public class AppprogramCPLStateMachineResultHandle extends ComponentBase{
    
    /**
     * Set from getStateMachine() each time the download-start message arrives; the fail and
     * complete handlers read it.
     */
    protected StateMachineBase appprogramCPLStateMachine;
    
    /**
     * Fetched once when the component is built and reused; it switches the task-info loading state
     * on in sendInitMsg and off in both outcome handlers.
     */
    protected CPLDetailTaskInfoShowManage cplDetailTaskInfoShowManage = (CPLDetailTaskInfoShowManage)Factoray.getInstance().getTool("CplDetailTaskInfoShowManage");
    
    /**
     * Holds the opened task; the complete handler reads its task base and billing type.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords =  (TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");

    /** 本页消息的接收id、收到的开始/失败/完成消息名和发出的各初始化消息名：游戏CPL的子类GameCPLStateMachineResultHandle换成游戏的 */
    protected String pageMsgId = "AppprogramCplPageId";
    protected String downloadSyncDataMsgKey = "AppprogramCplDownloadSyncDataMsg";
    protected String stateMachineFailMsgKey = "AppprogramCplStateMachineFailMsg";
    protected String stateMachineCompleteMsgKey = "AppprogramCplStateMachineCompleteMsg";
    protected String awardPhaseTypeInitMsgKey = "AppprogramCplAwardPhaseTypeInitMsg";
    protected String buttonInitMsgKey = "AppprogramCplButtonInitMsg";
    protected String awardProgressInitMsgKey = "AwardProgressInitMsg";
    protected String taskDetectionMsgKey = "AppprogramCplTaskDetectionMsg";
    protected String awardProgressDataSyncMsgKey = "AppprogramCplAwardProgressDataSyncMsg";
    protected String taskDetailDataSyncMsgKey = "AppprogramCplTaskDetailDataSyncMsg";
    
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
        // Matches only when both the sender id and the message name fit; any other message returns
        // false with nothing changed.
        if(fromClassKey.equals(pageMsgId)&&msgKey.equals(downloadSyncDataMsgKey)){
            appprogramCPLStateMachine = getStateMachine();
            
            this.loaddingShow("加载中...");
            // Statuses are reset before sendInitMsg runs, so results from the sync components are
            // recorded after the reset rather than before it.
            appprogramCPLStateMachine.initAllStatus();
            sendInitMsg(); // 发送页面初始化所需消息
            
            setDownloading(true);
        }else{
            return false;
        }
        return true;
    }
    
    /**
     * 结果处理 失败
     */
    protected boolean stateMachineFailMsgHandle(String fromClassKey, String msgKey, Object msgParam){
        if(fromClassKey.equals(pageMsgId)&&msgKey.equals(stateMachineFailMsgKey)){
            // The retry tip is shown only when isComplete() returns true; otherwise the fail
            // message is still claimed with true but nothing changes on screen.
            if (appprogramCPLStateMachine.isComplete()) {
                setDownloading(false);
                this.loaddingClose();
                cplDetailTaskInfoShowManage.isShowLoadding(false);

                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("网络异常，请点击重试！");
                tipsManage.setSureText("重试");
                // This user data, with "_确定消息" appended, is the msgKey that the sync components'
                // retry handlers wait for from PopProcess.
                tipsManage.setUserData(pageMsgId + "_stateMachineFailMsgHandle_error");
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
        if(fromClassKey.equals(pageMsgId)&&msgKey.equals(stateMachineCompleteMsgKey)){
            // Only billing type "1" goes on; with no task base or any other billing type the
            // message is claimed, but the loading overlay and the downloading flag are left as
            // they are.
            if(taskFallPageOpenRecords.getTaskBase()==null||!taskFallPageOpenRecords.getTaskBase().getBillingType().equals("1")){
                return true;
            }
            setDownloading(false);
            this.loaddingClose();
            
            // The three init messages go out before the task-info loading state is switched off.
            sendTaskPhaseShowinitMsg();
            sendButtonInitMsg();
            sendAwardProgressInitMsg();
            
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
        Factoray.getInstance().getMsgObject().sendMessage(awardPhaseTypeInitMsgKey, pageMsgId, "", "");
    }
    
    /**
     * 通知各组件初始化 - 底部按钮初始化
     */
    protected void sendButtonInitMsg(){
        Factoray.getInstance().getMsgObject().sendMessage(buttonInitMsgKey, pageMsgId, "", "");
    }
    
    /**
     * 通知各组件初始化 - 奖励进度显示
     */
    protected void sendAwardProgressInitMsg(){
        Factoray.getInstance().getMsgObject().sendMessage(awardProgressInitMsgKey, pageMsgId, "", "");
    }
    
    /**
     * 通知各组件初始化 - 探测动作/数据 等
     */
    protected void sendInitMsg(){
        // Switched on here before any sync starts; both outcome handlers switch it off again.
        cplDetailTaskInfoShowManage.isShowLoadding(true);
        
        Factoray.getInstance().getMsgObject().sendMessage(taskDetectionMsgKey, pageMsgId, "", "");
        // This message starts AppprogramCPLAwardProgressDataSyncHandle and AppprogramCardInfoSyncHandle,
        // and the next one starts AppprogramCPLTaskDetailDataSyncHandle.
        Factoray.getInstance().getMsgObject().sendMessage(awardProgressDataSyncMsgKey, pageMsgId, "", "");
        Factoray.getInstance().getMsgObject().sendMessage(taskDetailDataSyncMsgKey, pageMsgId, "", "");
    }

    /**
     * 本页的状态机（应用CPL的；不是它时类型转换抛出）
     */
    protected StateMachineBase getStateMachine() {
        return (AppprogramCPLStateMachine)Factoray.getInstance().getTool("T_S_M_APPPROGRAM_CPL_STATE_MACHINE");
    }

    /**
     * 记下状态机是否正在下载（应用CPL状态机的isDownloading）
     */
    protected void setDownloading(boolean isDownloading) {
        ((AppprogramCPLStateMachine) appprogramCPLStateMachine).isDownloading = isDownloading;
    }

}
