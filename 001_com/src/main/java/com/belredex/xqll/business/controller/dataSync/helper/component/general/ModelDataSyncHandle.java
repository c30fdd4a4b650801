/*
 * Runs one step of a state-machine flow that downloads a fixed set of models. start marks the step
 * waiting, resets the counters and starts one download per model under the step's idCard. Each
 * reply for that idCard increments finishNum. Once the count reaches the model count, finish
 * records success or failure on the state machine, and checkStateMachine may then send the flow's
 * final message. getParam is also used by other components as the common request parameters.
 */
package com.belredex.xqll.business.controller.dataSync.helper.component.general;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动流程的一步：收到开始消息后按模型下载（DataSynchronizer，带媒体和用户信息），
 * 全部模型成功时把状态机的标记（即本步骤名）置为完成，有失败时置为失败；状态机没有步骤在等待时，
 * 全部成功发完成消息，否则发失败消息。开始消息不消费（同一流程的各步骤都要收到）
 */
public class ModelDataSyncHandle extends ComponentBase {
    protected final String startId;
    protected final String startMsg;
    protected final String flag;
    protected final String stateMachineKey;
    protected final String[] modelKeys;
    protected final String idCard;
    protected int finishNum = 0;
    protected boolean isFail = false;

    /**
     * @param startId         开始消息的发送标识
     * @param startMsg        开始消息
     * @param flag            状态机里的步骤标记
     * @param stateMachineKey 状态机的工具KEY
     * @param modelKeys       要下载的模型
     */
    public ModelDataSyncHandle(String startId, String startMsg, String flag, String stateMachineKey, String... modelKeys) {
        this.startId = startId;
        this.startMsg = startMsg;
        this.flag = flag;
        this.stateMachineKey = stateMachineKey;
        this.modelKeys = modelKeys;
        // Replies are matched by this id, e.g. flag Step1 gives Step1IdCard, so steps with
        // different flags never take each other's replies.
        this.idCard = flag + "IdCard";
        setKey(flag);
    }

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (startId.equals(msgUid) && startMsg.equals(msgKey)) {
            start();
            return false;
        }
        if (!idCard.equals(msgUid)) {
            return false;
        }
        if (msgKey.equals("DataSynchronizerDowload")) {
            // A download reply counts as failed unless its parameter is a map whose errCode is the
            // string "10000".
            if (!(obj instanceof Map) || !"10000".equals(((Map<?, ?>) obj).get("errCode"))) {
                isFail = true;
            }
        } else if (msgKey.equals("DataSynchronizerDowloadFail")) {
            isFail = true;
        } else {
            // Other message keys for this id are neither handled nor counted.
            return false;
        }
        // Every reply, good or bad, is counted, so one failed model still lets the step finish.
        // Example: with three models replying ok, fail, ok, finishNum reaches 3 on the third reply
        // and finish(false) marks the step failed.
        finishNum++;
        if (finishNum >= modelKeys.length) {
            finish(!isFail);
        }
        return true;
    }

    protected StateMachineBase getStateMachine() {
        return (StateMachineBase) Factoray.getInstance().getTool(stateMachineKey);
    }

    protected void start() {
        // Resetting lets a restarted flow begin counting from zero instead of from an earlier run.
        finishNum = 0;
        isFail = false;
        // Marked waiting before the downloads start, so a check from another step in the meantime
        // does not treat this step as settled.
        getStateMachine().setFlagWaitting(flag);
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        for (String modelKey : modelKeys) {
            dataSynchronizer.startSyn(modelKey, DataSynchronizer.DOWNLOAD, idCard, getParam());
        }
    }

    /**
     * 请求参数：媒体key、产品id、用户id、设备id
     */
    public static HashMap<String, String> getParam() {
        MediaInfoManage mediaInfo = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        HashMap<String, String> param = new HashMap<>();
        param.put("mediaKey", mediaInfo.getMediaKey());
        param.put("mediaProductID", mediaInfo.getAppKey());
        param.put("mediaUserID", mediaInfo.getUserID());
        param.put("sdkUserID", mediaInfo.getSdkUserId());
        param.put("deviceID", mediaInfo.getDeviceID());
        return param;
    }

    protected void finish(boolean isSuc) {
        StateMachineBase stateMachine = getStateMachine();
        if (isSuc) {
            stateMachine.setFalgComplete(flag);
        } else {
            stateMachine.setFlagFailed(flag);
        }
        checkStateMachine(stateMachine);
    }

    /**
     * 状态机没有步骤在等待时：全部成功发完成消息，否则发失败消息
     */
    public static void checkStateMachine(StateMachineBase stateMachine) {
        // While any step is still waiting, the check stops here; only the step that settles last
        // sends the flow's final message.
        if (!stateMachine.isComplete()) {
            return;
        }
        if (stateMachine.getState()) {
            stateMachine.sendCompleteMsg();
        } else {
            stateMachine.sendFailedMsg();
        }
    }
}
