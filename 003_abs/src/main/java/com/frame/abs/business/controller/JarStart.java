/*
 * Restarts the start module whenever the event table maps an incoming message to the function key
 * JarStart.jarStart.
 */
package com.frame.abs.business.controller;

import com.frame.abs.business.BussinessObjKey;
import com.frame.abs.business.MessageKey;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 业务包（jar）启动：业务包重新载入后（JarStart.jarStart事件）重新走启动模块
 */
public class JarStart extends BussinessObjectBase {

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        MessageToEvent msgToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToEvent.getEventKey(msgUid, msgKey);
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        // Messages mapped to any other function key are ignored.
        if ("JarStart.jarStart".equals(eventBind.getFunctionKey(eventKey))) {
            start();
        }
    }

    /** 通知启动模块开始 */
    public void start() {
        // Sends START_PAGE to START_MODULE with empty strings as the id and the parameter.
        Factoray.getInstance().getMsgObject().sendMessage(MessageKey.START_PAGE, BussinessObjKey.START_MODULE, "", "");
    }
}
