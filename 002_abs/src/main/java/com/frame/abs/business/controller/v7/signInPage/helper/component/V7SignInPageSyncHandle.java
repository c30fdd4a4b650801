/*
 * Starts three downloads at once through DataSynchronizerReturnOnly and collects their outcomes in
 * a shared map. Each request's id card is ID_CARD + "_" + the model key, so its result message
 * comes back to this component. Once all three have a result, only the SignInGroup outcome decides
 * between the completion message and the network error toast.
 */
package com.frame.abs.business.controller.v7.signInPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.DataSynchronizerReturnOnly;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到页数据同步：V7SignInPageSyncMsg（发送者V7SignInV4PageId）时同时下载签到组（SignInGroup）、今日有效任务
 * （TodayValidTaskRecord）和签到放大配置（SignInGroupBonusMange）；签到组成功且全部有结果后回
 * V7SignInPageSyncCompleteMsg（发送者V7SignInV4PageId），签到组失败时提示网络异常
 */
public class V7SignInPageSyncHandle extends ComponentBase {
    public static final String ID_CARD = "V7SignInPageSyncHandle";
    /**
     * Their order only sets the order in which requests start. Completion is counted against this
     * array's length.
     */
    protected static final String[] MODELS = {"SignInGroup", "TodayValidTaskRecord", "SignInGroupBonusMange"};
    /** 模型KEY -> 结果（"ok"/"fail"），本轮没有结果的不在表里 */
    protected final HashMap<String, String> results = new HashMap<>();

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Start messages are tried first, and only unclaimed messages are checked as sync results.
        boolean isHandle = startMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = resultMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean startMsgHandle(String id, String msg, Object parameter) {
        if (!id.equals("V7SignInV4PageId") || !msg.equals("V7SignInPageSyncMsg")) {
            return false;
        }
        // Clears results from any earlier round, so a restart counts its three results from zero.
        results.clear();
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        DataSynchronizerReturnOnly returnOnly = (DataSynchronizerReturnOnly) dataSynchronizer.getDataSyncObj("DataSynchronizerReturnOnly");
        for (String model : MODELS) {
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", personInfoRecord.getUserId());
            // The download starts immediately for each model, in order, each with its own copy of
            // the parameter map.
            returnOnly.startSyn(model, "download", ID_CARD + "_" + model, param);
        }
        return true;
    }

    protected boolean resultMsgHandle(String id, String msg, Object parameter) {
        if (!id.startsWith(ID_CARD + "_")) {
            return false;
        }
        // Strips the prefix and the underscore. For example "V7SignInPageSyncHandle_SignInGroup"
        // yields "SignInGroup".
        String model = id.substring(ID_CARD.length() + 1);
        if (msg.equals("DataSynchronizerDowload")) {
            Object errCode = parameter instanceof Map ? ((Map<?, ?>) parameter).get("errCode") : null;
            // Only the String "10000" counts as success. A missing map, a missing errCode or any
            // other value records "fail".
            results.put(model, "10000".equals(errCode) ? "ok" : "fail");
        } else if (msg.equals("DataSynchronizerDowloadFail")) {
            results.put(model, "fail");
        } else {
            return false;
        }
        // The map holds one entry per model, so a repeated result for the same model overwrites
        // its entry and does not count twice.
        if (results.size() == MODELS.length) {
            // For example, SignInGroup "ok", TodayValidTaskRecord "fail" and SignInGroupBonusMange
            // "ok" still sends the completion message. A failed SignInGroup shows the toast
            // regardless of the other two results.
            if ("ok".equals(results.get("SignInGroup"))) {
                Factoray.getInstance().getMsgObject().sendMessage("V7SignInPageSyncCompleteMsg", "V7SignInV4PageId", "", "");
            } else {
                toastTips("网络异常，请稍后重试");
            }
        }
        return true;
    }
}
