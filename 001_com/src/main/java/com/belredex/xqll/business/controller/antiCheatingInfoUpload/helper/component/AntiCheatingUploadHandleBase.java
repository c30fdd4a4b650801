/*
 * Base class for one upload step. On the start message, start marks the step waiting and builds
 * the parameter map from the shared base parameters plus the subclass data. It then sends the map
 * through the custom-URL synchronizer under an id made from the flag. Replies under that id mark
 * the step complete or failed, and then the shared state machine is checked. Subclasses supply
 * only the flag, the method name and the extra data.
 */
package com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.antiCheatingInfoUpload.helper.AntiCheatingUploadStateMachine;
import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataCustomUrlSynchronizer;
import com.belredex.xqll.frame.base.Factoray;

import java.util.HashMap;
import java.util.Map;

/**
 * 防作弊信息上传的一步（installAntiCheatingUpload：AntiCheatingUploadStartMsg/AntiCheatingUploadSyncId）：
 * 把一类设备信息交防作弊服务器（SoftInfo的antiCheatingSyncUrl，AndroidSDKController/方法），
 * 成功时把状态机的本步骤置为完成；全部完成时状态机回调CallBackAnticheatingCompleteMsg
 */
public abstract class AntiCheatingUploadHandleBase extends ComponentBase {
    public static final String START_ID = "AntiCheatingUploadSyncId";
    public static final String START_MSG = "AntiCheatingUploadStartMsg";

    /**
     * 状态机里的步骤标记
     */
    protected abstract String getFlag();

    /**
     * 接口方法
     */
    protected abstract String getMethod();

    /**
     * 上传的数据（媒体、用户信息之外）
     */
    protected abstract void addData(HashMap<String, String> data);

    protected String getIdCard() {
        // The reply id is the flag plus a fixed suffix; a flag X gives XIdCard, so each step only
        // picks up replies to its own upload.
        return getFlag() + "IdCard";
    }

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (START_ID.equals(msgUid) && START_MSG.equals(msgKey)) {
            start();
            return false;
        }
        if (!getIdCard().equals(msgUid)) {
            return false;
        }
        AntiCheatingUploadStateMachine stateMachine = getStateMachine();
        // Success needs an upload reply whose payload is a Map with errCode "10000". An upload
        // reply with any other code or payload, or an upload-failure message, marks the step
        // failed.
        if (msgKey.equals("DataSynchronizerUpload") && obj instanceof Map
                && "10000".equals(((Map<?, ?>) obj).get("errCode"))) {
            stateMachine.setFalgComplete(getFlag());
        } else if (msgKey.equals("DataSynchronizerUpload") || msgKey.equals("DataSynchronizerUploadFail")) {
            stateMachine.setFlagFailed(getFlag());
        } else {
            // Other messages under this id leave the state machine untouched.
            return false;
        }
        // The check runs after every result, success or failure, so the machine is re-examined
        // each time one step settles.
        ModelDataSyncHandle.checkStateMachine(stateMachine);
        return true;
    }

    protected AntiCheatingUploadStateMachine getStateMachine() {
        return (AntiCheatingUploadStateMachine) Factoray.getInstance().getTool(AntiCheatingUploadStateMachine.objKey);
    }

    protected void start() {
        // The step is set back to waiting before sending, so a new round never keeps the previous
        // result.
        getStateMachine().setFlagWaitting(getFlag());
        HashMap<String, String> data = ModelDataSyncHandle.getParam();
        addData(data);
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfoTool");
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataCustomUrlSynchronizer synchronizer = (MFreeDataCustomUrlSynchronizer) dataSynchronizer
                .getDataSyncObj(DataSynchronizer.CUSTOM_URL_ONLY_RETURN);
        synchronizer.startSyn(softInfo.getAntiCheatingSyncUrl(), "AndroidSDKController", getMethod(),
                DataSynchronizer.UPLOAD, getIdCard(), data);
    }
}
