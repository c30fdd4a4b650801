/*
 * Base controller for pre-request chains. It adds nothing to BusinessControlFactoryBase, and
 * subclasses supply the scheduler and monitor components in register().
 */
package com.frame.abs.business.controller.v8.preRequest;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;

/**
 * 预请求控制器基类：子类在register里先登记调度组件（*RequestHandle），再登记各监听组件
 * （CustomApplicationMonitorBase的子类，构造时给出各自的接收KEY）。
 * 调度组件发“MonitorApplicationStart/CustomMonitorApplicationId”（参数ControlMsgParam.reciveObjKey为监听KEY）
 * 启动监听；监听结束时回“monitorPopNoOpenMsgHandle”或“CustomApplicationMonitorCompleteMsg”，发送者为监听KEY。
 */
public abstract class PreRequestBzHandleBase extends BusinessControlFactoryBase {

    public PreRequestBzHandleBase() {
        super();
    }
}
