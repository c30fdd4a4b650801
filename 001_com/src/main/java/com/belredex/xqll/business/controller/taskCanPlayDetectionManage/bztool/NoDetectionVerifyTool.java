/*
 * Decides whether a task needs a can-play check, using the execution state reported by the shared
 * validation helper.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool;

import com.belredex.xqll.business.controller.listPage.bztool.TaskExecutionValidationBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 免检验证：用户正在做（且没超时）的任务不用再做可玩检测，其他任务都要检测
 */
public class NoDetectionVerifyTool extends ToolsObjectBase {
    protected TaskExecutionValidationBase validation = new TaskExecutionValidationBase();

    /**
     * 是否需要检测
     */
    public boolean isDetection(TaskBase taskBase) {
        // A null task cannot match a playing record, so it is always checked.
        if (taskBase == null) {
            return true;
        }
        // Only PLAYING skips the check; every other state, including TIME_OUT, returns true.
        return validation.getExecutionState(taskBase) != TaskExecutionValidationBase.PLAYING;
    }
}
