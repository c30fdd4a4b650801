/*
 * Fetches withdrawal records in two chained downloads and reports once. startSync stores the reply
 * target and downloads all applications; when that succeeds with "10000", receiveMsg starts a
 * download of the running applications. Any other result, whether a failed first download or the
 * second download's result, is forwarded as {errCode, errMsg}, and a network failure in either
 * step reports "-1". A single replyId is kept, so calling startSync again before the first report
 * arrives sends that report to the new target.
 */
package com.frame.abs.business.controller.withdrawalRecordModel;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现记录接口请求模块（工厂键"withdrawalRecordModelManage"）：下载全部提现申请（AllWithdrawalApplySummary），
 * 再下载处理中的申请（RunningWithdrawalApplySummary）；两个都回来后以"WithdrawalRecordSyncResultMsg"
 * 发回请求者，参数{errCode, errMsg}（"-1"为网络失败）。
 */
public class WithdrawalRecordModelManage extends BusinessControllerBase {
    public static final String ID_CARD_ALL = "withdrawalRecordModelManage_all";
    public static final String ID_CARD_RUNNING = "withdrawalRecordModelManage_running";
    public static final String RESULT_MSG = "WithdrawalRecordSyncResultMsg";

    /**
     * Overwritten by every startSync call.
     */
    protected String replyId = "";

    /** 开始同步提现记录，结果发给replyId */
    public void startSync(String replyId) {
        this.replyId = replyId;
        download("AllWithdrawalApplySummary", ID_CARD_ALL);
    }

    protected void download(String modelKey, String idCard) {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn(modelKey, "download", idCard, new HashMap<String, String>());
    }

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        if (funKey.equals("withdrawalRecordModelManage.recordSyncResult")) {
            Map<String, String> result = (Map<String, String>) parameter;
            // The second download starts only after the first returned "10000"; a failed first
            // download reports at once and the running applications are not fetched.
            if (ID_CARD_ALL.equals(id) && "10000".equals(result.get("errCode"))) {
                download("RunningWithdrawalApplySummary", ID_CARD_RUNNING);
            } else {
                // The second download's result is forwarded whatever its code.
                sendResult(result.get("errCode"), result.get("errMsg"));
            }
        } else if (funKey.equals("withdrawalRecordModelManage.recordSyncFail")) {
            sendResult("-1", "网络异常，请稍后重试");
        }
    }

    protected void sendResult(String errCode, String errMsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("errCode", errCode == null ? "" : errCode);
        map.put("errMsg", errMsg == null ? "" : errMsg);
        Factoray.getInstance().getMsgObject().sendMessage(RESULT_MSG, replyId, "", map);
    }
}
