/*
 * Returns a task's current phase key by running the can-play check first and then reading the key
 * the task holds; a null task gives an empty string.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool;

import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 任务当前要执行的阶段KEY（TaskCanExecuteTool算出并记入任务），全部完成时空串
 */
public class GetNowExecutePhaseTool extends ToolsObjectBase {

    public String getNowExecutePhaseObjKey(TaskBase taskBase) {
        if (taskBase == null) {
            return "";
        }
        TaskCanExecuteTool tool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
        // The boolean result is dropped. The call must still come before the read below, or the
        // read returns whatever key an earlier check left on the task.
        tool.isTaskNowCanPlay(taskBase);
        return taskBase.getCpaCanPlayPhaseObjKey();
    }
}
