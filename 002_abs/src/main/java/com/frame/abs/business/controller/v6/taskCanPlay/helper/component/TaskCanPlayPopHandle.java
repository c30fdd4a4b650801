/*
 * Handles the "can still play" popup. TaskCanPlayPageMsg builds one list row per task from the
 * "taskList" entry of the parameter. Clicking a row closes the popup and hands that row's TaskBase
 * to PlanetLandTool.openTaskDetail. The close button only closes the popup.
 */
package com.frame.abs.business.controller.v6.taskCanPlay.helper.component;

import com.frame.abs.business.controller.v4.PopWindow.Control.PopHandleBase;
import com.frame.abs.business.controller.v5.planetland.bztool.PlanetLandTool;
import com.frame.abs.business.controller.v6.taskCanPlay.helper.bztool.CanPlayTaskShow;
import com.frame.abs.business.controller.v6.taskCanPlay.helper.bztool.CanPlayTaskTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * 拉活弹窗：TaskCanPlayPageMsg（参数taskList为SDK里还能接着玩的任务）打开弹窗，每个任务一行（名称、剩余体验时间、金额）；
 * 点一行打开SDK里这个任务的详情页接着做，关闭按钮关闭（getUIManager/setText用弹窗组件的共用PopHandleBase）
 */
public class TaskCanPlayPopHandle extends PopHandleBase {
    /**
     * These are control keys in the popup layout. The name, description and money controls are
     * per-row template children, addressed as key + "_" + the row's mode object key.
     */
    public static final String POP_PAGE = "拉活弹窗";
    public static final String LIST = "拉活弹窗-任务列表";
    public static final String TEMPLATE = "拉活弹窗-任务列表模板";
    public static final String TASK_NAME = "拉活弹窗-任务名称";
    public static final String TASK_DES = "拉活弹窗-任务说明";
    public static final String TASK_MONEY = "拉活弹窗-任务金额";
    public static final String BUTTON_CLOSE = "拉活弹窗-关闭按钮";

    public TaskCanPlayPopHandle() {
        super("TaskCanPlayPageMsg", POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // This branch matches on the message alone, so a TaskCanPlayPageMsg from any sender opens
        // the popup.
        if (msg.equals("TaskCanPlayPageMsg")) {
            open(parameter);
            return true;
        }
        if (id.equals(LIST) && msg.equals("LIST_CLICK_ITEM")) {
            // The popup is closed before the task detail opens. Each row's data is the
            // CanPlayTaskShow that open() passed to addItem.
            getUIManager().closePage(POP_PAGE);
            TaskBase task = ((CanPlayTaskShow) ((ItemData) parameter).getData()).getTaskObj();
            ((PlanetLandTool) Factoray.getInstance().getTool("PlanetLandTool")).openTaskDetail(task);
            return true;
        }
        if (id.equals(BUTTON_CLOSE) && msg.equals("MSG_CLICK")) {
            getUIManager().closePage(POP_PAGE);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    protected void open(Object parameter) {
        // The parameter must be a ControlMsgParam whose param is a Map holding an ArrayList under
        // "taskList". Any other shape throws a ClassCastException at this cast.
        ArrayList<TaskBase> taskList = (ArrayList<TaskBase>) ((Map<String, Object>) ((ControlMsgParam) parameter).getParam()).get("taskList");
        getUIManager().openPage(POP_PAGE);
        UIListView listView = (UIListView) Factoray.getInstance().getUiObject().getControl(LIST, UIKeyDefine.ListView);
        // Clears rows from an earlier opening so that reopening the popup does not stack duplicate
        // rows.
        listView.removeAll();
        for (CanPlayTaskShow show : CanPlayTaskTool.creatCanPlayTaskObjList(taskList)) {
            ItemData item = listView.addItem(show.getTaskObjKey(), TEMPLATE, show);
            // A null item is skipped, so no text is set for that row.
            if (item != null) {
                // For example, a row whose mode key is "k1" gets its name written to
                // "拉活弹窗-任务名称_k1".
                setText(TASK_NAME + "_" + item.getModeObjKey(), show.getTaskName());
                setText(TASK_DES + "_" + item.getModeObjKey(), show.getTaskDes());
                setText(TASK_MONEY + "_" + item.getModeObjKey(), show.getTaskMoney() + "元");
            }
        }
        // The list is redrawn once, after all rows have been added.
        listView.updateList();
    }
}
