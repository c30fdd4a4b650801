/*
 * Points the shared order parser at the "AuditOrderInfo" record key; all fields and parsing come
 * from OrderInfoBase.
 */
package com.belredex.xqll.business.model.audit.rePlayManage;

import com.belredex.xqll.business.model.general.OrderInfoBase;

/**
 * 审核任务的一条订单（阶段完成记录）。注册KEY "AuditOrderInfo"的实例是完成任务时服务器返回的订单；
 * 重玩数据里的订单由AuditTaskStage创建
 */
public class AuditOrderInfo extends OrderInfoBase {
    @Override
    protected String recordKey() {
        return "AuditOrderInfo";
    }
}
