/*
 * Reorders arguments for Factoray.sendMsg, which takes the sender first and then the message and
 * parameter; subType is not forwarded.
 */
package com.frame.appTest.ui.iteration.bussiness;

import com.frame.appTest.frame.base.Factoray;

/**
 * 消息管理：sendMessage(消息, 发送者, 子类型, 参数)交给Factoray，由注册表绑定的业务对象接收
 */
public class MessageManager extends BussinessBase {

    public void sendMessage(String msg, String senderId, String subType, Object param) {
        Factoray.getInstance().sendMsg(senderId, msg, param);
    }
}
