package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * 游戏CPL状态机的一步：同步任务的奖励进度（模型"<taskObjKey>_TaskAwardProgressGameManage"），
 * 成功置完成，失败置失败；状态机失败弹窗点重试时重新同步。
 * 开始消息GameCplAwardProgressDataSyncMsg不消费（卡同步也由它开始）
 */
public class GameCPLAwardProgressDataSyncHandle extends ComponentBase {
    protected String idCard = "GameCPLAwardProgressDataSyncHandle";
    protected String flag = GameCPLStateMachine.Flags.GameCPLAwardProgressDataSyncHandle;

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals("GameCplPageId") && msgKey.equals("GameCplAwardProgressDataSyncMsg")) {
            sendSyncMsg();
            return false;
        }
        if (fromKey.equals(idCard) && msgKey.equals("DataSynchronizerDowload")) {
            boolean suc = param instanceof HashMap && Objects.equals(((HashMap<?, ?>) param).get("errCode"), "10000");
            finish(suc);
            return true;
        }
        if (fromKey.equals(idCard) && msgKey.equals("DataSynchronizerDowloadFail")) {
            finish(false);
            return true;
        }
        if (fromKey.equals("PopProcess") && msgKey.equals("GameCplPageId_stateMachineFailMsgHandle_error_确定消息")) {
            if (StateMachineRecords.stateStatus.failed.equals(getStateMachine().getFlagState(flag))) {
                getStateMachine().setFlagWaitting(flag);
                sendSyncMsg();
            }
            return false;
        }
        return false;
    }

    protected void finish(boolean isSuc) {
        GameCPLStateMachine stateMachine = getStateMachine();
        if (isSuc) {
            stateMachine.setFalgComplete(flag);
            if (stateMachine.getState()) {
                stateMachine.sendCompleteMsg();
            }
        } else {
            stateMachine.setFlagFailed(flag);
            stateMachine.sendFailedMsg();
        }
    }

    protected void sendSyncMsg() {
        TaskBase taskBase = ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
        if (taskBase == null) {
            return;
        }
        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        HashMap<String, String> map = new HashMap<>();
        map.put("idCard", idCard);
        map.put("objectTypeKey", "game");
        map.put("mediaKey", mediaInfoManage.getMediaKey());
        map.put("mediaProductID", mediaInfoManage.getAppKey());
        map.put("vendorKey", taskBase.getVendorKey());
        map.put("taskKey", taskBase.getTaskKey());
        map.put("taskObjKey", taskBase.getObjKey());
        ControlMsgParam msgParam = new ControlMsgParam();
        msgParam.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGameTaskAwardProgressSync", "", msgParam);
    }

    protected GameCPLStateMachine getStateMachine() {
        return (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
    }
}
