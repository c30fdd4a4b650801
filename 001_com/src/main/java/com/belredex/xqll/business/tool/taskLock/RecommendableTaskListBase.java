/*
 * Collects tasks from the models the subclass names and keeps those that pass four filters. It
 * then sorts the result by TaskBase's natural order. The verify and can-execute tools are looked
 * up once per call and reused for each task.
 */
package com.belredex.xqll.business.tool.taskLock;

import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskVerifyTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskManageBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 可推荐的任务列表：给定任务配置模型里能显示、现在能做的CPA任务，按taskSort排
 */
public abstract class RecommendableTaskListBase extends ToolsObjectBase {

    /**
     * 取任务的模型KEY
     */
    protected abstract String[] getTaskManageKeys();

    public ArrayList<TaskBase> creatList() {
        TaskVerifyTool verifyTool = (TaskVerifyTool) Factoray.getInstance().getTool("TaskVerifyTool");
        TaskCanExecuteTool canExecuteTool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
        ArrayList<TaskBase> list = new ArrayList<>();
        for (String key : getTaskManageKeys()) {
            // Each key must name a registered TaskManageBase model, or the cast fails.
            TaskManageBase manage = (TaskManageBase) Factoray.getInstance().getModel(key);
            for (TaskBase task : manage.getTaskObjList()) {
                // A task is kept only when its billing type is "0", it is not a gain task, it can
                // show, and it can be played now; a null billing type is dropped.
                if ("0".equals(task.getBillingType()) && !task.isGainTask() && verifyTool.isTaskCanShow(task)
                        && canExecuteTool.isTaskNowCanPlay(task)) {
                    list.add(task);
                }
            }
        }
        // Sorting after the merge orders tasks from all models together, not per model.
        Collections.sort(list);
        return list;
    }
}
