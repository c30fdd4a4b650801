/*
 * Base for controllers that route messages through an ordered list of components, which the
 * subclass fills in register during construction. dealMsg passes a message along the list until
 * one component claims it.
 */
package com.frame.abs.business.controller.v4.frame;

import com.frame.abs.frame.base.ObjectBase;

import java.util.ArrayList;

/**
 * 业务控制器：构造时register登记组件、registerStateMachine登记状态机；收到的消息按登记顺序
 * 交给组件，第一个返回true的组件处理后结束
 */
public abstract class BusinessControlFactoryBase extends ObjectBase {
    protected ArrayList<ComponentBase> componentObjList = new ArrayList<>();

    public BusinessControlFactoryBase() {
        // These run from the base constructor, before subclass field initializers. Overrides may
        // use componentObjList, which is already initialized here, but not fields declared in the
        // subclass.
        register();
        registerStateMachine();
    }

    protected abstract void register();

    protected abstract void registerStateMachine();

    protected boolean receiveMsg(String id, String msg, Object parameter) {
        for (ComponentBase component : componentObjList) {
            // Dispatch stops at the first true, so later components never see a claimed message.
            if (component.receiveMsg(id, msg, parameter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 消息入口：交给receiveMsg，处理了返回true
     */
    public boolean dealMsg(String id, String msg, Object parameter) {
        return receiveMsg(id, msg, parameter);
    }
}
