/*
 * Maps an audit replay stage or an in-progress audit task to its task info key. A null argument
 * yields an empty string rather than null.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.audit.rePlayManage.AuditTaskStage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;

/**
 * 审核任务：回放记录、用户进行中任务的objKey转成任务信息（TaskBase）的objKey
 */
public class AuditTaskBaseObjKeyTransitionTool {

    /**
     * 回放记录（阶段记录）对应的任务objKey
     */
    public static String taskStageObjToTaskBaseObjKey(AuditTaskStage taskStage) {
        return taskStage == null ? "" : taskStage.getTaskObjKey();
    }

    /**
     * 用户进行中的任务对应的任务objKey
     */
    public static String userPlayingTaskObjToTaskBaseObjKey(UserProgressAuditTask userPlayingTask) {
        return userPlayingTask == null ? "" : userPlayingTask.getTaskObjKey();
    }
}
