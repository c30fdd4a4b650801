/*
 * Plain holder for one message: the key of the sending object, the key of the receiving object,
 * and a payload of any type, set and read with no checks.
 */
package com.belredex.xqll.ui.iteration.control.util;

/**
 * 消息参数：对象KEY、接收者KEY和任意类型的内容
 */
public class ControlMsgParam {
    protected String objKey;
    protected String reciveObjKey;
    /**
     * Untyped payload, so the receiver must know its real type and cast it; it stays null until
     * setParam is called.
     */
    protected Object param;

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public String getReciveObjKey() {
        return reciveObjKey;
    }

    public void setReciveObjKey(String reciveObjKey) {
        this.reciveObjKey = reciveObjKey;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
