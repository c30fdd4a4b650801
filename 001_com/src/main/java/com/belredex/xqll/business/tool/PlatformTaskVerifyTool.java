/*
 * Decides whether a task may be recommended by chaining checks. The task's own fields are checked
 * first, then the list verify tool and the can-execute tool, and both tools must pass.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskVerifyTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 平台推荐任务的校验：能在列表显示、现在能做的CPA任务才推荐
 */
public class PlatformTaskVerifyTool extends ToolsObjectBase {

    public boolean isCanRecommend(TaskBase taskBase) {
        // Only billing type "0" passes, and tasks for which isGainTask is true are excluded. A
        // null task is rejected before any registry lookup.
        if (taskBase == null || !"0".equals(taskBase.getBillingType()) || taskBase.isGainTask()) {
            return false;
        }
        TaskVerifyTool verifyTool = (TaskVerifyTool) Factoray.getInstance().getTool("TaskVerifyTool");
        TaskCanExecuteTool canExecuteTool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
        return verifyTool.isTaskCanShow(taskBase) && canExecuteTool.isTaskNowCanPlay(taskBase);
    }
}
