/*
 * Reuses the audit order parsing but reads from the "ReTryAuditOrderInfo" record.
 */
package com.belredex.xqll.business.model.audit.rePlayManage;

/**
 * 重新提交审核的订单（服务器返回的一条订单）
 */
public class ReTryAuditOrderInfo extends AuditOrderInfo {
    @Override
    protected String recordKey() {
        return "ReTryAuditOrderInfo";
    }
}
