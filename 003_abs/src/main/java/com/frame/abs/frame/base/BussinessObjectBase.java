/*
 * Business-layer base object whose constructor calls onCreate, so an override runs before the
 * subclass's own fields are initialised, and whose receiveMsg ignores messages unless overridden.
 */
package com.frame.abs.frame.base;

/**
 * 业务层基础对象
 */
public class BussinessObjectBase extends ObjectBase {

    // 构造方法
    public BussinessObjectBase() {
        onCreate();
    }

    protected void receiveMsg(String msgUid, String msgKey, Object obj) {

    }
}
