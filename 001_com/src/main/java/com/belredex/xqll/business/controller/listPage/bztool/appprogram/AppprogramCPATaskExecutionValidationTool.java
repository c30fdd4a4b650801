/*
 * Typed entry points for app program tasks that forward straight to getExecutionState and
 * isLoseEfficacy, so the rules are those of TaskExecutionValidationBase, including its in-progress
 * list that mixes all three task kinds.
 */
package com.belredex.xqll.business.controller.listPage.bztool.appprogram;

import com.belredex.xqll.business.controller.listPage.bztool.TaskExecutionValidationBase;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;

/**
 * 应用任务的执行校验（见TaskExecutionValidationBase）
 */
public class AppprogramCPATaskExecutionValidationTool extends TaskExecutionValidationBase {

    /**
     * 1本任务进行中，-1本任务已超时，-2其他任务进行中，0没有进行中的任务
     */
    public int getTaskExecutionState(AppprogramTaskInfo taskInfo) {
        // An in-progress record of any other task, of any kind, yields OTHER_PLAYING here.
        return getExecutionState(taskInfo);
    }

    /**
     * 任务是否已失效（下架或过期）
     */
    public boolean isTaskLoseEfficacy(AppprogramTaskInfo taskInfo) {
        return isLoseEfficacy(taskInfo);
    }
}
