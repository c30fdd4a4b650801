package com.belredex.xqll.business.controller;

import com.belredex.xqll.frame.base.BussinessObjectBase;

import java.util.ArrayList;

/**
 * 业务控制器基类：register登记组件，registerStateMachine取状态机。消息按登记顺序交给组件，
 * 第一个处理了（返回true）的组件之后不再传递
 */
public class BusinessControlFactoryBase extends BussinessObjectBase {
    protected ArrayList<ComponentBase> componentObjList = new ArrayList<>();
    protected StateMachineBase stateMachineObj;

    public BusinessControlFactoryBase() {
        register();
        registerStateMachine();
    }

    protected void register() {
    }

    protected void registerStateMachine() {
    }

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        for (ComponentBase component : new ArrayList<>(componentObjList)) {
            if (component.receiveMsg(msgUid, msgKey, obj)) {
                return true;
            }
        }
        return false;
    }
}
