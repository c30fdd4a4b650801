/*
 * Holds one boot sequence at a time. startBoot replaces any previous parent's steps with the new
 * parent's children in TaskTemplateManage order and selects the first one. setStepFinish marks a
 * step done and selects the first unselected step only when no step is currently selected, so only
 * one step is selected at a time. The queries report membership, each step's state, the selected
 * step, whether a task is the last step, and whether all steps are done.
 */
package com.frame.abs.business.controller.taskFactory.TaskBootTool;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 突发任务引导管理（工具）：一个父任务的子任务按顺序组成引导步骤，每步状态为
 * 未选中/选中/完成（CommonMacroManage.TASK_BOOT_*）；当前步为"选中"，完成一步后下一步变为"选中"，最后一步是引导的尾。
 */
public class TaskBootManagement extends ToolsObjectBase {
    protected String parentTaskId = "";
    protected ArrayList<TaskTemplateBase> stepList = new ArrayList<>();
    /**
     * Keyed by task id, and holds exactly the tasks in stepList.
     */
    protected LinkedHashMap<String, String> stepState = new LinkedHashMap<>();

    /** 开始一个父任务的引导；没有子任务时以父任务自身为唯一一步 */
    public void startBoot(String parentTaskId) {
        this.parentTaskId = parentTaskId;
        stepList.clear();
        stepState.clear();
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        stepList.addAll(templateManage.getChildList(parentTaskId));
        if (stepList.isEmpty()) {
            TaskTemplateBase parent = templateManage.getObj(parentTaskId);
            // A missing parent leaves both collections empty, so no task counts as a boot step.
            if (parent != null) stepList.add(parent);
        }
        for (int i = 0; i < stepList.size(); i++) {
            // Only index 0 starts selected. With a single step, that step is both the current step
            // and the tail.
            stepState.put(stepList.get(i).getTaskId(), i == 0 ? CommonMacroManage.TASK_BOOT_CHECKED : CommonMacroManage.TASK_BOOT_UNCHECK);
        }
    }

    public String getParentTaskId() { return parentTaskId; }

    public ArrayList<TaskTemplateBase> getStepList() { return stepList; }

    /**
     * Checks membership only, so finished steps still count.
     */
    public boolean isBootStep(String taskId) { return stepState.containsKey(taskId); }

    /** 步骤状态；不在引导中为空串 */
    public String getStepState(String taskId) {
        String state = stepState.get(taskId);
        return state == null ? "" : state;
    }

    /** 当前（选中）的一步；全部完成时为null */
    public TaskTemplateBase getCurrentStep() {
        for (TaskTemplateBase step : stepList) {
            if (CommonMacroManage.TASK_BOOT_CHECKED.equals(stepState.get(step.getTaskId()))) return step;
        }
        return null;
    }

    /** 该步是否引导的尾：TASK_BOOT_TAIL / TASK_BOOT_NOT_TAIL */
    public int isBootTail(String taskId) {
        // Compares against the last step only. An empty sequence never has a tail.
        if (!stepList.isEmpty() && stepList.get(stepList.size() - 1).getTaskId().equals(taskId))
            return CommonMacroManage.TASK_BOOT_TAIL;
        return CommonMacroManage.TASK_BOOT_NOT_TAIL;
    }

    /** 完成一步，下一步变为选中；返回该步是否在引导中 */
    public boolean setStepFinish(String taskId) {
        if (!stepState.containsKey(taskId)) return false;
        stepState.put(taskId, CommonMacroManage.TASK_BOOT_FINISH);
        for (TaskTemplateBase step : stepList) {
            if (CommonMacroManage.TASK_BOOT_UNCHECK.equals(stepState.get(step.getTaskId()))) {
                // Example with steps A, B and C, A selected: finishing A selects B. Finishing B
                // first instead leaves A selected and C unselected, because the first unselected
                // step is promoted only when nothing is selected.
                if (getCurrentStep() == null) stepState.put(step.getTaskId(), CommonMacroManage.TASK_BOOT_CHECKED);
                // Stops at the first unselected step whether or not it was promoted.
                break;
            }
        }
        return true;
    }

    public boolean isAllFinish() {
        // An empty sequence is never complete.
        if (stepList.isEmpty()) return false;
        for (String state : stepState.values()) {
            if (!CommonMacroManage.TASK_BOOT_FINISH.equals(state)) return false;
        }
        return true;
    }
}
