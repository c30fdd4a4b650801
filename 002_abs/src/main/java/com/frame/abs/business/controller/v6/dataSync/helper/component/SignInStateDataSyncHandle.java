/*
 * Queries whether the user can claim today's sign-in reward by downloading CanSignInRecord through
 * the DataSynchronizerReturnOnly sub-synchronizer. The control's parameter map is turned into
 * string content for the request.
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
 * 签到状态：下载今天能否领签到奖励到CanSignInRecord，以DataSynchronizerDowload回给idCard
 * 消息参数为ControlMsgParam，其Map里idCard是结果消息的发送者，其余键值原样作为请求内容
 */
public class SignInStateDataSyncHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        // Both the sender id and the message name must match; otherwise false lets other
        // components see the message.
        if (!msgId.equals("GetSignInStateComponentSyncMsg") || !msg.equals("HttpApiStartDownload")) {
            return false;
        }
        try {
            HashMap<String, String> content = new HashMap<>();
            String idCard = "";
            // idCard becomes the result receiver and is not sent. Other non-null values are sent
            // as strings, so {idCard: "K", day: 3, tag: null} sends {day: "3"} with receiver "K".
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) ((ControlMsgParam) param).getParam()).entrySet()) {
                if ("idCard".equals(entry.getKey())) {
                    idCard = String.valueOf(entry.getValue());
                } else if (entry.getValue() != null) {
                    content.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
            DataSynchronizerReturnOnly returnOnly = (DataSynchronizerReturnOnly) dataSynchronizer.getDataSyncObj("DataSynchronizerReturnOnly");
            returnOnly.startSyn("CanSignInRecord", "download", idCard, content);
        } catch (Exception e) {
            showErrTips("SignInStateDataSyncHandle", "SignInStateDataSyncHandle-消息参数错误");
        }
        return true;
    }
}
