/*
 * Plain holder pairing an object key with an arbitrary payload and the key of the object that
 * should receive it. It has no logic beyond its getters and setters.
 */
package com.frame.abs.ui.iteration.control.util;

public class ControlMsgParam{
    protected String objKey;
    protected Object param;
    protected String reciveObjKey;//接收消息的对象KEY
    public String getObjKey() {
        return objKey;
    }

    public Object getParam() {
        return param;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public String getReciveObjKey() {
        return reciveObjKey;
    }

    public void setReciveObjKey(String reciveObjKey) {
        this.reciveObjKey = reciveObjKey;
    }
}
