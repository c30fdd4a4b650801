/*
 * Base for controllers that pass each message to their registered components.
 */
package com.belredex.xqll.business.controller;

import com.belredex.xqll.frame.base.BussinessObjectBase;

import java.util.ArrayList;

/**
 * 业务控制器基类：register登记组件，registerStateMachine取状态机。消息按登记顺序交给每个组件，
 * 有组件处理了（返回true）就返回true
 */
public class BusinessControlFactoryBase extends BussinessObjectBase {
    protected ArrayList<ComponentBase> componentObjList = new ArrayList<>();
    protected StateMachineBase stateMachineObj;

    public BusinessControlFactoryBase() {
        // Both hooks run from the base constructor, before subclass field initializers, so
        // overrides cannot rely on subclass fields.
        register();
        registerStateMachine();
    }

    protected void register() {
    }

    protected void registerStateMachine() {
    }

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        boolean isHandled = false;
        // Iterates a copy, so a component may change the list while handling. The flag sits right
        // of ||, so every component still gets the message after one returns true.
        for (ComponentBase component : new ArrayList<>(componentObjList)) {
            isHandled = component.receiveMsg(msgUid, msgKey, obj) || isHandled;
        }
        return isHandled;
    }
}
