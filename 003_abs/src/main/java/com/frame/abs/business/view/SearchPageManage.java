/*
 * Runs the search page. A click on the entry opens the page and empties the result list. The
 * search button reads the input box and refills the list with matching task templates, and the
 * back button closes the page. A list row click arrives with an ItemData whose data is that row's
 * task, and the task's id is sent on as TASK_START_DO_NOW. Opening and searching both go through
 * setResult, which rebuilds the rows and switches the no-result tip.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 搜索栏视图：点"搜索入口"打开搜索页，按输入框的词在任务名称与说明中查找，列出结果；点结果行执行该任务。
 */
public class SearchPageManage extends BusinessViewBase {
    public static final String entryId = "搜索入口";
    public static final String pageId = "搜索页";
    public static final String inputId = "搜索页-输入框";
    public static final String searchButtonId = "搜索页-搜索按钮";
    public static final String backButtonId = "搜索页-返回按钮";
    public static final String listId = "搜索页-结果列表";
    public static final String emptyId = "搜索页-无结果";
    public static final String itemModeId = "搜索页-结果列表模板";
    public static final String itemNameId = "搜索页-结果列表模板-任务名称";
    public static final String itemGoldId = "搜索页-结果列表模板-奖励金币";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        // Only MSG_CLICK from the entry, search and back controls and LIST_CLICK_ITEM from the
        // result list are handled; any other id or message does nothing.
        if (msg.equals("MSG_CLICK")) {
            if (id.equals(entryId)) {
                ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).openPage(pageId);
                // Passing an empty list on open clears rows left from an earlier search and puts
                // the no-result tip in its empty-result mode.
                setResult(new ArrayList<TaskTemplateBase>());
            } else if (id.equals(searchButtonId)) {
                UITextView input = (UITextView) uiFactoryObj.getControl(inputId, UIKeyDefine.TextView);
                // A missing input control counts as an empty word, which search turns into no rows
                // rather than every task.
                setResult(search(input == null ? "" : input.getText()));
            } else if (id.equals(backButtonId)) {
                ((UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager)).closePage(pageId);
            }
        } else if (msg.equals("LIST_CLICK_ITEM") && id.equals(listId)) {
            itemClick(parameter);
        }
    }

    /** 名称或说明含关键词的任务；空词无结果 */
    public ArrayList<TaskTemplateBase> search(String word) {
        ArrayList<TaskTemplateBase> result = new ArrayList<>();
        // A null word or a word of only spaces returns before the template manager is fetched; for
        // example, "  " gives no rows.
        if (word == null || word.trim().equals("")) return result;
        // The word is trimmed once and matched as a case-sensitive substring, so " sign " matches
        // a name containing "sign".
        String key = word.trim();
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        for (TaskTemplateBase task : templateManage.getTemplateList()) {
            // A task matching in both name and description is added once, and results keep the
            // order of getTemplateList.
            if (task.getTaskName().contains(key) || task.getTaskDescription().contains(key)) result.add(task);
        }
        return result;
    }

    protected void setResult(ArrayList<TaskTemplateBase> result) {
        UIListView listView = (UIListView) uiFactoryObj.getControl(listId, UIKeyDefine.ListView);
        // Without a built list view no rows are touched, but the no-result tip below is still
        // updated.
        if (listView != null && listView.getView() != null) {
            listView.removeAll();
            for (TaskTemplateBase task : result) {
                // The row key is listId plus "_" plus the task id. The task itself is the row data
                // that itemClick later reads back.
                ItemData itemData = listView.addItem(listId + "_" + task.getTaskId(), itemModeId, task);
                if (itemData == null || itemData.getUIBaseView() == null) continue;
                UIPageBaseView itemView = (UIPageBaseView) itemData.getUIBaseView();
                // Controls inside a row are found by the template control id plus "_" plus the
                // row's mode object key.
                UITextView name = (UITextView) itemView.findView(itemNameId + "_" + itemData.getModeObjKey());
                if (name != null) name.setText(task.getTaskName());
                UITextView gold = (UITextView) itemView.findView(itemGoldId + "_" + itemData.getModeObjKey());
                // The reward is shown with a leading plus, so 50 coins shows "+50".
                if (gold != null) gold.setText("+" + task.getRewardCoins());
            }
            listView.updateList();
        }
        UIBaseView empty = uiFactoryObj.getControl(emptyId, UIKeyDefine.TextView);
        // The tip gets mode 1 when the result is empty and mode 3 otherwise.
        if (empty != null) empty.setShowMode(result.isEmpty() ? 1 : 3);
    }

    protected void itemClick(Object parameter) {
        // Parameters that are not ItemData, and rows whose data is not a task template, are
        // ignored.
        if (!(parameter instanceof ItemData)) return;
        Object data = ((ItemData) parameter).getData();
        if (data instanceof TaskTemplateBase) {
            // Only the task id travels in the message; the receiver of TASK_START_DO_NOW does the
            // starting.
            Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_START_DO_NOW, "SearchPageManage", "", ((TaskTemplateBase) data).getTaskId());
        }
    }
}
