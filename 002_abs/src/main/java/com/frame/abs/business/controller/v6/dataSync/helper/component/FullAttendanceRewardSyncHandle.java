/*
 * Applies for the full-attendance reward. It copies the control's parameter map into a request and
 * starts a free-use upload of SignInFactoryController/applyForFullAttendanceReward.
 */
package com.frame.abs.business.controller.v6.dataSync.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 全勤奖：申请全勤奖励（SignInFactoryController/applyForFullAttendanceReward），未签满时服务器拒绝，以DataSynchronizerUpload回给idCard
 * 消息参数为ControlMsgParam，其Map里idCard是结果消息的发送者，其余键值原样作为请求内容
 */
public class FullAttendanceRewardSyncHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        if (!msgId.equals("HttpApiApplyForFullAttendanceRewardSync") || !msg.equals("HttpApiStartUpload")) {
            return false;
        }
        // Any exception, such as a parameter that is not a ControlMsgParam or a null map, ends in
        // an error tip instead of the upload.
        try {
            HashMap<String, String> content = new HashMap<>();
            // Stays "" when the map has no idCard entry.
            String idCard = "";
            // Keys and values are turned into strings with String.valueOf, and entries with null
            // values are dropped. For example, {idCard: "P1", day: 7, note: null} gives idCard
            // "P1" and content {day: "7"}.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) ((ControlMsgParam) param).getParam()).entrySet()) {
                if ("idCard".equals(entry.getKey())) {
                    idCard = String.valueOf(entry.getValue());
                } else if (entry.getValue() != null) {
                    content.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
            MFreeDataSynchronizer freeSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
            freeSynchronizer.startSyn("SignInFactoryController", "applyForFullAttendanceReward", "upload", idCard, content);
        } catch (Exception e) {
            showErrTips("FullAttendanceRewardSyncHandle", "FullAttendanceRewardSyncHandle-消息参数错误");
        }
        // The message counts as handled even when the upload could not start.
        return true;
    }
}
