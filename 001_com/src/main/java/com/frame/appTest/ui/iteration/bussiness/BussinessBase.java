/*
 * The default handler declines every message by returning false; subclasses override receiveMsg to
 * claim the messages they handle.
 */
package com.frame.appTest.ui.iteration.bussiness;

import com.frame.appTest.frame.base.ObjectBase;

/**
 * 业务对象基类：消息以receiveMsg(发送者, 消息, 参数)送达，处理了返回true
 */
public class BussinessBase extends ObjectBase {

    public boolean receiveMsg(String id, String msg, Object param) {
        return false;
    }
}
