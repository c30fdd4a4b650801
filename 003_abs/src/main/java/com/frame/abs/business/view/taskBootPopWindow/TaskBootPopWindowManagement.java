/*
 * Keeps the step popup in line with TaskBootManagement, the shared tool that holds the boot's
 * steps, its current step and each step's state. Every message first fetches that tool. A show
 * message starts the boot and opens the list, a completion notice marks a step and then reopens or
 * closes the popup, and the do button sends the current step's id as TASK_START_DO_NOW. showPop
 * rebuilds the whole step list from the tool each time, so the popup shows the tool's state at
 * that moment.
 */
package com.frame.abs.business.view.taskBootPopWindow;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.taskFactory.TaskBootTool.TaskBootManagement;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.view.BusinessViewBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

/**
 * 突发任务弹窗闭环（工厂键"VTaskBootPopWindowManagement"）：收到"taskBootPopShow"（参数为父任务id）开始引导并弹出步骤列表；
 * "去完成"把当前一步交给任务引擎；收到"taskCompleteNotice"（参数为任务id）时标记该步完成，未到尾则再弹出，到尾即关闭。
 */
public class TaskBootPopWindowManagement extends BusinessViewBase {
    public static final String pageId = "突发任务引导弹窗";
    public static final String doButtonId = "突发任务引导弹窗-去完成按钮";
    public static final String closeButtonId = "突发任务引导弹窗-关闭按钮";
    public static final String listId = "突发任务引导弹窗-步骤列表";
    public static final String itemModeId = "突发任务引导弹窗-步骤列表模板";
    public static final String itemNameId = "突发任务引导弹窗-步骤列表模板-步骤名称";
    public static final String itemStateId = "突发任务引导弹窗-步骤列表模板-状态";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        TaskBootManagement bootManagement = (TaskBootManagement) Factoray.getInstance().getTool("TaskBootManagement");
        // startBoot must run before showPop, so the list is built from the new boot's steps.
        if (msg.equals("taskBootPopShow") && parameter instanceof String) {
            bootManagement.startBoot((String) parameter);
            showPop(bootManagement);
        } else if (msg.equals(CommonMacroManage.TASK_COMPLETE_NOTICE) && parameter instanceof String) {
            String taskId = (String) parameter;
            // When setStepFinish returns false, the popup is neither shown nor closed.
            if (bootManagement.setStepFinish(taskId)) {
                // Closes when the finished step is the tail, or when every step is finished;
                // otherwise the popup reopens with refreshed step states.
                if (bootManagement.isBootTail(taskId) == CommonMacroManage.TASK_BOOT_TAIL || bootManagement.isAllFinish())
                    closePop();
                else
                    showPop(bootManagement);
            }
        } else if (msg.equals("MSG_CLICK") && id.equals(doButtonId)) {
            // The step is read before the popup closes, and a null step only closes it.
            TaskTemplateBase step = bootManagement.getCurrentStep();
            closePop();
            if (step != null)
                Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_START_DO_NOW, "VTaskBootPopWindowManagement", "", step.getTaskId());
        } else if (msg.equals("MSG_CLICK") && id.equals(closeButtonId)) {
            closePop();
        }
    }

    public void showPop(TaskBootManagement bootManagement) {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage(pageId);
        UIListView listView = (UIListView) uiFactoryObj.getControl(listId, UIKeyDefine.ListView);
        // The page has already been opened at this point, so it stays open even when its list
        // cannot be filled.
        if (listView == null || listView.getView() == null) return;
        listView.removeAll();
        for (TaskTemplateBase step : bootManagement.getStepList()) {
            // The row key is listId plus "_" plus the step id, and each row's state text comes
            // from getStepState for that id.
            ItemData itemData = listView.addItem(listId + "_" + step.getTaskId(), itemModeId, step);
            if (itemData == null || itemData.getUIBaseView() == null) continue;
            UIPageBaseView itemView = (UIPageBaseView) itemData.getUIBaseView();
            UITextView name = (UITextView) itemView.findView(itemNameId + "_" + itemData.getModeObjKey());
            if (name != null) name.setText(step.getTaskName());
            UITextView state = (UITextView) itemView.findView(itemStateId + "_" + itemData.getModeObjKey());
            if (state != null) state.setText(bootManagement.getStepState(step.getTaskId()));
        }
        listView.updateList();
    }

    public void closePop() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).closePage(pageId);
    }
}
