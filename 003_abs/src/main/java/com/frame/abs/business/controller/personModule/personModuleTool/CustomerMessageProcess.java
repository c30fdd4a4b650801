/*
 * Maps the incoming id and msg to an event key through MessageToEvent, then to a function key
 * through EventBind, and only for the open-customer-service key asks PersonCenterResignPageManage
 * to show the WeChat customer page. Any other key leaves the method without effect.
 */
package com.frame.abs.business.controller.personModule.personModuleTool;

import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.PersonCenterResignPageManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 客服中心处理：个人中心的“联系客服”打开微信客服
 */
public class CustomerMessageProcess {

    public void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        if (funKey.equals("PersonModuleManage.openCustomerService")) {
            PersonCenterResignPageManage pageManage = (PersonCenterResignPageManage) Factoray.getInstance().getBussiness("PersonCenterResignPageManage");
            pageManage.dispalyWechatCustomerPage();
        }
    }
}
