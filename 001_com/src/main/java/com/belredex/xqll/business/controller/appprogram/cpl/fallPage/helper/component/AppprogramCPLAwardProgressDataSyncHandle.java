/*
 * Runs the award-progress sync step of the app CPL state machine. A start message from the page
 * sends an HttpApiStartDownload request that carries this handle's idCard and the open task's
 * keys. The reply addressed to that idCard is judged by errCode "10000" and marks the step
 * complete or failed. When the failure pop's confirm arrives and this step is the failed one, the
 * step is reset to waiting and the request is sent again. The protected fields and the two state
 * machine getters are the points a subclass changes.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.AppprogramCPLStateMachine;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * 应用CPL状态机的一步：同步任务的奖励进度（模型"<taskObjKey>_TaskAwardProgressManage"），
 * 成功置完成，失败置失败；状态机失败弹窗点重试时重新同步。
 * 开始消息AppprogramCplAwardProgressDataSyncMsg不消费（卡同步也由它开始）。
 * 游戏CPL的子类GameCPLAwardProgressDataSyncHandle换成游戏的idCard、本页消息、接口、状态机及其标记
 */
public class AppprogramCPLAwardProgressDataSyncHandle extends ComponentBase {
    /**
     * This value goes out as idCard in the request, and replies are accepted only with it as
     * fromKey.
     */
    protected String idCard = "AppprogramCPLAwardProgressDataSyncHandle";
    protected String pageMsgId = "AppprogramCplPageId";
    protected String startMsgKey = "AppprogramCplAwardProgressDataSyncMsg";
    protected String objectTypeKey = "appprogram";
    protected String apiKey = "HttpApiAppprogramTaskAwardProgressSync";

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals(pageMsgId) && msgKey.equals(startMsgKey)) {
            sendSyncMsg();
            return false;
        }
        if (fromKey.equals(idCard) && msgKey.equals("DataSynchronizerDowload")) {
            // Success needs a HashMap param whose errCode equals the string "10000". Any other
            // param type or code, including a numeric 10000, counts as failure.
            boolean suc = param instanceof HashMap && Objects.equals(((HashMap<?, ?>) param).get("errCode"), "10000");
            finish(suc);
            return true;
        }
        if (fromKey.equals(idCard) && msgKey.equals("DataSynchronizerDowloadFail")) {
            finish(false);
            return true;
        }
        if (fromKey.equals("PopProcess") && msgKey.equals(pageMsgId + "_stateMachineFailMsgHandle_error_确定消息")) {
            // Only a step already marked failed sends again, so a confirm for another step's
            // failure leaves this one alone. The flag is set to waiting before the request goes
            // out.
            if (StateMachineRecords.stateStatus.failed.equals(getStateMachine().getFlagState(getStateMachineFlag()))) {
                getStateMachine().setFlagWaitting(getStateMachineFlag());
                sendSyncMsg();
            }
            // Returns false so other steps also see the same confirm.
            return false;
        }
        return false;
    }

    protected void finish(boolean isSuc) {
        StateMachineBase stateMachine = getStateMachine();
        if (isSuc) {
            stateMachine.setFalgComplete(getStateMachineFlag());
            // sendCompleteMsg runs only when getState returns true after this flag is set. A
            // failure always sends the failed message.
            if (stateMachine.getState()) {
                stateMachine.sendCompleteMsg();
            }
        } else {
            stateMachine.setFlagFailed(getStateMachineFlag());
            stateMachine.sendFailedMsg();
        }
    }

    protected void sendSyncMsg() {
        TaskBase taskBase = ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
        // With no open task nothing is sent and the flag is not changed.
        if (taskBase == null) {
            return;
        }
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        HashMap<String, String> map = new HashMap<>();
        map.put("idCard", idCard);
        map.put("objectTypeKey", objectTypeKey);
        // The media and product keys come from the media info model. The vendor, task and object
        // keys come from the open task.
        map.put("mediaKey", mediaInfoManage.getMediaKey());
        map.put("mediaProductID", mediaInfoManage.getAppKey());
        map.put("vendorKey", taskBase.getVendorKey());
        map.put("taskKey", taskBase.getTaskKey());
        map.put("taskObjKey", taskBase.getObjKey());
        ControlMsgParam msgParam = new ControlMsgParam();
        msgParam.setParam(map);
        // The api key is the second argument. Replies are matched on idCard, not on this key.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", apiKey, "", msgParam);
    }

    /**
     * 本页的状态机（应用CPL的）
     */
    protected StateMachineBase getStateMachine() {
        // This getter and getStateMachineFlag must be overridden together, or one machine's flag
        // would be set on another machine.
        return (AppprogramCPLStateMachine) Factoray.getInstance().getTool(AppprogramCPLStateMachine.objKey);
    }

    /**
     * 本组件在状态机里的标记
     */
    protected String getStateMachineFlag() {
        return AppprogramCPLStateMachine.Flags.AppprogramCPLAwardProgressDataSyncHandle;
    }
}
