/*
 * Maps each request id to its latest reply. All three methods synchronize on this instance. A
 * repeated put for an id replaces the older reply, and entries stay until remove is called.
 */
package com.belredex.xqll.business.controller.agreement;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.HashMap;

/**
 * 按请求标识（idCard）保存最近一次的返回结果，收到同步消息的组件从这里取返回的数据
 */
public class ReturnAgreementManage extends ToolsObjectBase {
    protected final HashMap<String, ReturnAgreement> returns = new HashMap<>();

    public synchronized void put(String idCard, ReturnAgreement agreement) {
        returns.put(idCard, agreement);
    }

    /**
     * idCard最近一次的返回结果，没有时为null
     */
    public synchronized ReturnAgreement getReturnAgreement(String idCard) {
        return returns.get(idCard);
    }

    public synchronized void remove(String idCard) {
        returns.remove(idCard);
    }
}
