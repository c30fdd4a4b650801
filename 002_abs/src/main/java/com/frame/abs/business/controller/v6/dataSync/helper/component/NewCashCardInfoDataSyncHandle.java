/*
 * Downloads into the NewCashCardInfo model when a control sends GainNewCashCardInfoSyncMsg with
 * HttpApiStartDownload. It uses the DataSynchronizerReturnOnly sub-synchronizer, fetched from the
 * DataSynchronizer tool.
 */
package com.frame.abs.business.controller.v6.dataSync.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.DataSynchronizerReturnOnly;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 新提现卡：下载新到账的提现卡到NewCashCardInfo，以DataSynchronizerDowload回给idCard
 * 消息参数为ControlMsgParam，其Map里idCard是结果消息的发送者，其余键值原样作为请求内容
 */
public class NewCashCardInfoDataSyncHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        if (!msgId.equals("GainNewCashCardInfoSyncMsg") || !msg.equals("HttpApiStartDownload")) {
            return false;
        }
        try {
            HashMap<String, String> content = new HashMap<>();
            // Stays "" if there is no idCard entry, and that empty value is what startSyn
            // receives.
            String idCard = "";
            // Builds a request of strings only: values pass through String.valueOf, null values
            // are dropped and idCard is kept aside. For example, {idCard: "C", x: true} gives
            // content {x: "true"}.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) ((ControlMsgParam) param).getParam()).entrySet()) {
                if ("idCard".equals(entry.getKey())) {
                    idCard = String.valueOf(entry.getValue());
                } else if (entry.getValue() != null) {
                    content.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
            // The cast expects the "DataSynchronizerReturnOnly" key to return that type. If it
            // does not, the exception is caught below and an error tip is shown.
            DataSynchronizerReturnOnly returnOnly = (DataSynchronizerReturnOnly) dataSynchronizer.getDataSyncObj("DataSynchronizerReturnOnly");
            returnOnly.startSyn("NewCashCardInfo", "download", idCard, content);
        } catch (Exception e) {
            showErrTips("NewCashCardInfoDataSyncHandle", "NewCashCardInfoDataSyncHandle-消息参数错误");
        }
        // true is returned whether or not the download was started.
        return true;
    }
}
