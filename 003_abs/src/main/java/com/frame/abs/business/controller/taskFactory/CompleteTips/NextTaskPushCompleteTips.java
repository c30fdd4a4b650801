/*
 * Tail handler for push-next-task completion. It makes sure a boot sequence exists for the
 * finished task, then hands the task id to the boot pop window and asks for a task-info refresh.
 */
package com.frame.abs.business.controller.taskFactory.CompleteTips;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.taskFactory.TaskBootTool.TaskBootManagement;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 推下一任务的完成提示（completeTipsType为"NextTaskPushCompleteTips"）：任务在引导中时交给突发任务弹窗闭环，
 * 由它标记这一步完成并弹出下一步；不在引导中时以其父任务开始一轮引导。
 */
public class NextTaskPushCompleteTips extends TailTaskCompleteTipsBase {

    public NextTaskPushCompleteTips() {
        tipsType = CommonMacroManage.PUSH_TASK_COMPLETE;
    }

    @Override
    protected void tipsHandle(TaskTemplateBase template, HashMap<String, String> param) {
        TaskBootManagement bootManagement = (TaskBootManagement) Factoray.getInstance().getTool("TaskBootManagement");
        // A new boot starts only when the finished task is not a step of the current one and has a
        // parent. startBoot resets all step states and selects the first child. A task that is
        // already a step keeps the existing sequence.
        if (!bootManagement.isBootStep(template.getTaskId()) && !template.getParentTaskId().equals("")) {
            bootManagement.startBoot(template.getParentTaskId());
        }
        // Sent in both cases, and the pop window receives the finished task's id.
        Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_COMPLETE_NOTICE, "TaskBootPopWindow", "", template.getTaskId());
        noticeTaskInfoUpdate();
    }
}
