/*
 * Base for business objects; the constructor calls onCreate, and receiveMsg returns false here,
 * meaning the message was not handled.
 */
package com.belredex.xqll.frame.base;

/**
 * 业务层基础对象：消息以receiveMsg(发送者KEY, 消息, 参数)送达，处理了返回true
 */
public class BussinessObjectBase extends ObjectBase {

    public BussinessObjectBase() {
        onCreate();
    }

    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        return false;
    }
}
