/*
 * Opens the task strategy page when receiveMsg gets TaskStrategyPageOpenMsg from the PAGE_ID
 * sender. It reads taskObjKey from the message parameter and looks the task up in
 * AllTaskExecuteManage. It then builds an info JSON with the InfoToolFactory tool chosen by task
 * type and billing type, and fills the page tools with the title, the description and the steps
 * array. Every model and tool is fetched from the Factoray singleton by key, so each must be
 * registered before the message arrives.
 */
package com.belredex.xqll.business.controller.taskStrategy.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.suspendedWindowFactory.SyncSuspendedWindowDataTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.InfoToolFactory;
import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;
import com.belredex.xqll.business.view.taskStrategy.TaskStrategyInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONObject;

import java.util.Map;

/**
 * 任务攻略：TaskStrategyPageOpenMsg（发送者TaskStrategyPageId，参数HashMap含taskObjKey）打开攻略页，
 * 显示任务名、任务说明和按阶段整理的攻略步骤（与悬浮窗信息页的步骤相同）
 */
public class TaskStrategyPageHandle extends ComponentBase {
    public static final String PAGE_ID = "TaskStrategyPageId";

    @Override
    public boolean receiveMsg(String objKey, String msg, Object param) {
        // Any other message or sender returns false; every case past this check returns true,
        // including a missing task.
        if (!msg.equals("TaskStrategyPageOpenMsg") || !PAGE_ID.equals(objKey)) {
            return false;
        }
        String taskObjKey = "";
        // A missing parameter, one that is not a ControlMsgParam, one not wrapping a Map, or a
        // null taskObjKey entry leaves the key as an empty string, which is passed to getTaskObj
        // as it is.
        if (param instanceof ControlMsgParam && ((ControlMsgParam) param).getParam() instanceof Map) {
            Object value = ((Map<?, ?>) ((ControlMsgParam) param).getParam()).get("taskObjKey");
            taskObjKey = value == null ? "" : value.toString();
        }
        AllTaskExecuteManage manage = (AllTaskExecuteManage) Factoray.getInstance().getModel(AllTaskExecuteManage.objKey);
        TaskBase task = manage.getTaskObj(taskObjKey);
        // With no task for the key, the message is still consumed (true) after 任务已下架 is passed to
        // showToast, and the page is not opened.
        if (task == null) {
            showToast("任务已下架");
            return true;
        }
        SyncSuspendedWindowDataTool syncTool = (SyncSuspendedWindowDataTool) Factoray.getInstance().getTool("SyncSuspendedWindowDataTool");
        InfoToolFactory factory = (InfoToolFactory) Factoray.getInstance().getTool("InfoToolFactory");
        // The info tool is picked by the pair (task type from SyncSuspendedWindowDataTool, billing
        // type), and only the steps array of the JSON it creates is used below.
        JSONObject info = factory.getInfoTool(syncTool.getTaskType(task), task.getBillingType()).creatInfo(task);
        TaskStrategyInfoShowManage page = (TaskStrategyInfoShowManage) Factoray.getInstance().getTool("TaskStrategyInfoShowManage");
        // openPage runs before the title and description are set; for example, a task named X gets
        // the title X攻略.
        page.openPage();
        page.setTitle(task.getTaskName() + "攻略");
        page.setDes(task.getTaskExplain());
        ((WindowListViewBase) Factoray.getInstance().getTool("TaskStrategyStepShowManage")).setList(info.optJSONArray("steps"));
        return true;
    }
}
