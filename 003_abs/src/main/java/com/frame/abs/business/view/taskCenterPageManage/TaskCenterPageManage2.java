/*
 * Shows the second task-center layout. Opening the page selects the daily tab. setTaskList splits
 * the incoming tasks by type and fills each list with the inherited fillList. Tab and back-button
 * clicks arrive through receiveMsg. selectTab shows and hides the two list controls together,
 * using show mode 1 for the visible list and 3 for the other.
 */
package com.frame.abs.business.view.taskCenterPageManage;

import com.frame.abs.business.LocalFileInfo;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.view.TaskCenterPageManage;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 任务中心第二版（工厂键"TaskCenterPageManageV2"）：日常任务与限时任务（taskType为limitTask）分两栏，
 * 由"日常任务"/"限时任务"两个标签切换；行模板与第一版相同。
 */
public class TaskCenterPageManage2 extends TaskCenterPageManage {
    public static final String pageV2Id = "任务中心页V2";
    public static final String backButtonV2Id = "任务中心页V2-返回按钮";
    public static final String dayTabId = "任务中心页V2-日常任务标签";
    public static final String limitTabId = "任务中心页V2-限时任务标签";
    public static final String dayListId = "任务中心页V2-日常任务列表";
    public static final String limitListId = "任务中心页V2-限时任务列表";

    @Override
    public void showTaskCenterPage() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage(pageV2Id);
        // Selecting the daily tab on every open discards whichever tab was chosen last time, so
        // the page always starts on daily tasks.
        selectTab(dayTabId);
    }

    @Override
    public void closeTaskCenterPage() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).closePage(pageV2Id);
    }

    @Override
    public void setTaskList(ArrayList<TaskTemplateBase> taskList, Map<String, Integer> stateMap) {
        ArrayList<TaskTemplateBase> dayList = new ArrayList<>();
        ArrayList<TaskTemplateBase> limitList = new ArrayList<>();
        for (TaskTemplateBase task : taskList) {
            // Any task type other than the limit-task constant, including null, goes to the daily
            // list; calling equals on the constant avoids a null dereference.
            if (LocalFileInfo.LIMIT_TASK.equals(task.getTaskType())) limitList.add(task);
            else dayList.add(task);
        }
        fillList(dayListId, dayList, stateMap);
        fillList(limitListId, limitList, stateMap);
    }

    /** 标签切换：显示对应一栏 */
    public void selectTab(String tabId) {
        // Any id other than the limit tab counts as daily, so an unknown id shows the daily list.
        boolean day = !limitTabId.equals(tabId);
        UIBaseView dayList = uiFactoryObj.getControl(dayListId, UIKeyDefine.ListView);
        // A missing control is skipped, and the other list is still toggled.
        if (dayList != null) dayList.setShowMode(day ? 1 : 3);
        UIBaseView limitList = uiFactoryObj.getControl(limitListId, UIKeyDefine.ListView);
        if (limitList != null) limitList.setShowMode(day ? 3 : 1);
    }

    /** 标签点击 */
    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        if (!"MSG_CLICK".equals(msg)) return;
        if (dayTabId.equals(id) || limitTabId.equals(id)) {
            selectTab(id);
        } else if (backButtonV2Id.equals(id)) {
            closeTaskCenterPage();
        }
    }
}
