/*
 * Forwards callback messages sent to CallBackMsgId to the CallBackManage tool. The message key is
 * turned into a numeric code and the parameter into text, and both are passed to sendCallBackMsg.
 */
package com.belredex.xqll.business.controller.callBack.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.callBack.bztool.CallBackManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.Map;

/**
 * 发给"CallBackMsgId"的回调消息转给接入方：参数为ControlMsgParam（内容在"msg"）或字符串
 */
public class CallBackMsgHandle extends ComponentBase {
    public static final String MSG_ID = "CallBackMsgId";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (!MSG_ID.equals(msgUid)) {
            return false;
        }
        int code = CallBackManage.getCode(msgKey);
        // A code of 0 leaves the message unhandled and nothing is sent.
        if (code == 0) {
            return false;
        }
        CallBackManage manage = (CallBackManage) Factoray.getInstance().getTool("CallBackManage");
        manage.sendCallBackMsg(code, getMsg(obj));
        return true;
    }

    protected String getMsg(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        // Only a Map parameter is read. A missing msg entry, or any other parameter type, sends an
        // empty string.
        if (obj instanceof ControlMsgParam && ((ControlMsgParam) obj).getParam() instanceof Map) {
            Object msg = ((Map<?, ?>) ((ControlMsgParam) obj).getParam()).get("msg");
            return msg == null ? "" : String.valueOf(msg);
        }
        return "";
    }
}
