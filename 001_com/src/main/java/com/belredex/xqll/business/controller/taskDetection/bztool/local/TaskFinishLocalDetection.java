/*
 * Fails the local stage with a fixed reason when the task-can-execute tool reports the task
 * finished for its type and key; otherwise the check passes.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool.local;

import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.LocalDetectionBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 本地检测：任务的全部阶段都已完成时不再检测服务器
 */
public class TaskFinishLocalDetection extends LocalDetectionBase {
    public TaskFinishLocalDetection(TaskBase taskBase) {
        super(taskBase);
    }

    @Override
    public boolean startDetection() {
        // Cleared first, so a rerun that passes does not report the previous reason.
        error = "";
        TaskCanExecuteTool tool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
        if (tool.isFinish(taskBase.getObjTypeKey(), taskBase.getObjKey())) {
            error = "任务已完成";
            return false;
        }
        return true;
    }
}
