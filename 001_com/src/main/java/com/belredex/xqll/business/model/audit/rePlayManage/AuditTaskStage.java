/*
 * Supplies the order type and the "TaskBase" key to the shared stage base, which creates
 * AuditOrderInfo objects through newOrder.
 */
package com.belredex.xqll.business.model.audit.rePlayManage;

import com.belredex.xqll.business.model.general.TaskStageBase;

/**
 * 审核任务的重玩记录：一个任务做过的阶段订单。注册KEY为"<任务objKey>_TaskStageManage"
 */
public class AuditTaskStage extends TaskStageBase<AuditOrderInfo> {
    /**
     * Also returned by AuditRePlayManage.stageSuffix.
     */
    public static final String KEY_SUFFIX = "_TaskStageManage";

    @Override
    protected AuditOrderInfo newOrder() {
        return new AuditOrderInfo();
    }

    @Override
    protected String taskInfoKey() {
        return "TaskBase";
    }
}
