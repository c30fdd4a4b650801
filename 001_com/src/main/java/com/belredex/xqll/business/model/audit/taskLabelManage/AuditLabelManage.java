/*
 * Binds the generic record-list loader to the "AuditLabelInfo" key; parsing lives in
 * RecordListManage.
 */
package com.belredex.xqll.business.model.audit.taskLabelManage;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 审核任务的标签，服务器数据{"AuditLabelInfo":[{...}]}
 */
public class AuditLabelManage extends RecordListManage {
    public static final String objKey = "AuditLabelInfo";

    public AuditLabelManage() {
        super(objKey);
    }
}
