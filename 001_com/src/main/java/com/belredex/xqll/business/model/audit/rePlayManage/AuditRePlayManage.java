/*
 * Configures the shared replay loader for audit tasks: the "MyReplayData" record, the "audit"
 * type, the "TaskBase" task info key, and the stage suffix taken from AuditTaskStage so both use
 * one constant.
 */
package com.belredex.xqll.business.model.audit.rePlayManage;

import com.belredex.xqll.business.model.general.RePlayManageBase;

/**
 * 用户的审核任务重玩数据（注册KEY "MyReplayData"）：做过的任务和它们的阶段订单（AuditTaskStage）
 */
public class AuditRePlayManage extends RePlayManageBase<AuditOrderInfo, AuditTaskStage> {
    public static final String objKey = "MyReplayData";

    @Override
    protected String recordKey() {
        return objKey;
    }

    @Override
    protected String typeKey() {
        return "audit";
    }

    @Override
    protected String taskInfoKey() {
        return "TaskBase";
    }

    @Override
    protected String stageSuffix() {
        return AuditTaskStage.KEY_SUFFIX;
    }
}
