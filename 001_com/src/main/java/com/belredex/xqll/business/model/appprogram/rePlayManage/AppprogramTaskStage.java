/*
 * Replay stage for one app task: TaskStageBase gets AppprogramOrderInfo objects from newOrder and
 * the AppprogramTaskInfo key from taskInfoKey.
 */
package com.belredex.xqll.business.model.appprogram.rePlayManage;

import com.belredex.xqll.business.model.general.TaskStageBase;

/**
 * 应用任务的重玩记录：一个任务做过的阶段订单。注册KEY为"<任务objKey>_AppprogramTaskStageManage"
 */
public class AppprogramTaskStage extends TaskStageBase<AppprogramOrderInfo> {
    /**
     * Appended to a task objKey, so task1 gives task1_AppprogramTaskStageManage.
     */
    public static final String KEY_SUFFIX = "_AppprogramTaskStageManage";

    @Override
    protected AppprogramOrderInfo newOrder() {
        return new AppprogramOrderInfo();
    }

    @Override
    protected String taskInfoKey() {
        return "AppprogramTaskInfo";
    }
}
