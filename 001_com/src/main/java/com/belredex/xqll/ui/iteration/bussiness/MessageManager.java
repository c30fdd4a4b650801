/*
 * Forwards UI messages to Factoray's dispatcher, passing the sender or group key first and the
 * message second.
 */
package com.belredex.xqll.ui.iteration.bussiness;

import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 消息管理：sendMessage(消息, 发送者/消息组KEY, 子类型, 参数)交给Factoray分发，
 * 接收者以receiveMsg(发送者KEY, 消息, 参数)收到
 */
public class MessageManager extends BussinessObjectBase {

    /**
     * Factoray.sendMsg takes the key before the message, so the argument order changes here.
     */
    public void sendMessage(String msg, String objKey, String subType, Object param) {
        Factoray.getInstance().sendMsg(objKey, msg, param);
    }
}
