/*
 * Opens and closes the task center page through UIManager and fills its task list. setTaskList is
 * the entry point: fillList rebuilds every row from the templates, and setItemData fills each row
 * and picks the do button or the done text from the state map. After that, the empty tip is
 * switched by whether the task list is empty.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 任务中心页面：任务列表（名称、说明、奖励金币、去完成/已完成）。
 * 每行的"去完成按钮"以任务id为用户数据，点击由TaskCenterModuleManage处理。
 */
public class TaskCenterPageManage extends BusinessViewBase {
    public static final String pageId = "任务中心页";
    public static final String backButtonId = "任务中心页-返回按钮";
    public static final String listId = "任务中心页-任务列表";
    public static final String emptyTipsId = "任务中心页-暂无任务";
    public static final String itemModeId = "任务中心页-任务列表模板";
    public static final String itemNameId = "任务中心页-任务列表模板-任务名称";
    public static final String itemDescId = "任务中心页-任务列表模板-任务说明";
    public static final String itemGoldId = "任务中心页-任务列表模板-奖励金币";
    public static final String itemDoButtonId = "任务中心页-任务列表模板-去完成按钮";
    public static final String itemDoneTextId = "任务中心页-任务列表模板-已完成文本";

    /** 今日已做完（不可再做）的状态值，见TaskTemplateExeRecordManage.getState */
    public static final int STATE_DAY_FINISH = 4;

    public void showTaskCenterPage() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage(pageId);
    }

    public void closeTaskCenterPage() {
        ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).closePage(pageId);
    }

    /**
     * 填任务列表
     * @param taskList  要显示的任务模板
     * @param stateMap  任务id对应的今日状态（可为空）
     */
    public void setTaskList(ArrayList<TaskTemplateBase> taskList, Map<String, Integer> stateMap) {
        // Rows are rebuilt first. The tip below follows taskList itself, not how many rows were
        // actually built.
        fillList(listId, taskList, stateMap);
        UIBaseView empty = uiFactoryObj.getControl(emptyTipsId, UIKeyDefine.TextView);
        // taskList must not be null. An empty list gives the tip mode 1, and any other list gives
        // mode 3.
        if (empty != null) empty.setShowMode(taskList.isEmpty() ? 1 : 3);
    }

    protected void fillList(String listControlId, ArrayList<TaskTemplateBase> taskList, Map<String, Integer> stateMap) {
        UIListView listView = (UIListView) uiFactoryObj.getControl(listControlId, UIKeyDefine.ListView);
        // Returns before clearing when the list view or its view is not built, so the old rows
        // stay as they were.
        if (listView == null || listView.getView() == null) return;
        listView.removeAll();
        for (TaskTemplateBase task : taskList) {
            // The row key is the list id plus "_" plus the task id. The template is stored as row
            // data, and setItemData casts it back.
            ItemData itemData = listView.addItem(listControlId + "_" + task.getTaskId(), itemModeId, task);
            // A null map, or a task with no entry, counts as not finished. Only exactly
            // STATE_DAY_FINISH marks a row finished; for example, state 3 still shows the do
            // button.
            Integer state = stateMap == null ? null : stateMap.get(task.getTaskId());
            // The null test must come first, because comparing a null Integer with an int unboxes
            // it and would throw.
            setItemData(itemData, state != null && state == STATE_DAY_FINISH);
        }
        listView.updateList();
    }

    protected void setItemData(ItemData itemData, boolean finished) {
        if (itemData == null || itemData.getUIBaseView() == null) return;
        TaskTemplateBase task = (TaskTemplateBase) itemData.getData();
        UIPageBaseView itemView = (UIPageBaseView) itemData.getUIBaseView();
        // With mode object key k, the name control is itemNameId + "_" + k, and the same suffix is
        // used for every control in the row.
        String suffix = "_" + itemData.getModeObjKey();
        UITextView name = (UITextView) itemView.findView(itemNameId + suffix);
        if (name != null) name.setText(task.getTaskName());
        UITextView desc = (UITextView) itemView.findView(itemDescId + suffix);
        if (desc != null) desc.setText(task.getTaskDescription());
        UITextView gold = (UITextView) itemView.findView(itemGoldId + suffix);
        if (gold != null) gold.setText("+" + task.getRewardCoins());
        UIBaseView doButton = itemView.findView(itemDoButtonId + suffix);
        if (doButton != null) {
            // The task id is stored on the button so a click on it can tell which row's task was
            // chosen.
            doButton.setUserData(task.getTaskId());
            // The do button and the done text always get opposite modes: a finished row gives the
            // button 3 and the text 1, and an unfinished row the reverse.
            doButton.setShowMode(finished ? 3 : 1);
        }
        UIBaseView doneText = itemView.findView(itemDoneTextId + suffix);
        if (doneText != null) doneText.setShowMode(finished ? 1 : 3);
    }
}
