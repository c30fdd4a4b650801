/*
 * Drives the task centre page. Opening it picks one of two page objects by key, stores the key in
 * pageObjKey, and shows the list from the locally cached daily records. It then asks
 * DataSynchronizer to download today's records with RECORD_ID_CARD as the reply tag. When the
 * download reply arrives, receiveMsg maps it to taskRecordUpdate and the list is rebuilt. Clicks
 * are resolved to a task id and sent either to the boot pop window or to the task engine. All page
 * calls go through getPage, so close and list updates reach whichever page was opened last.
 */
package com.frame.abs.business.controller.taskCenterModule;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.TaskCenterPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.UIBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务中心模块：打开任务中心（第一版或V2），列出下载的任务配置（goallist）中的顶层任务及其今日状态，
 * 点击"去完成"把任务交给任务引擎（taskStartDoNow，参数为任务id），父任务则弹出其子任务的引导步骤。
 * 事件与函数键由EventBind绑定，函数键为"TaskCenterModuleManage.方法名"。
 */
public class TaskCenterModuleManage extends BusinessControllerBase {
    /** 今日任务记录下载的回执标识 */
    public static final String RECORD_ID_CARD = "TaskCenterModuleManage_taskRecord";

    /** 当前打开的任务中心页面对象（第一版或V2） */
    protected String pageObjKey = "TaskCenterPageManage";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent msgToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToEvent.getEventKey(id, msg);
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(eventKey);
        // A switch on a null String throws NullPointerException. An unbound event is therefore
        // turned into the empty key, which falls to default.
        if (funKey == null) funKey = "";
        // 今日记录下载回执不经事件表也认得
        if (id.equals(RECORD_ID_CARD) && msg.equals("DataSynchronizerDowload")) {
            // This override wins over any EventBind mapping for the same message.
            funKey = "TaskCenterModuleManage.taskRecordUpdate";
        }
        switch (funKey) {
            case "TaskCenterModuleManage.openTaskCenter":
                // The key argument decides which page bean getPage returns from then on.
                openTaskCenter("TaskCenterPageManage");
                break;
            case "TaskCenterModuleManage.openTaskCenterV2":
                openTaskCenter("TaskCenterPageManageV2");
                break;
            case "TaskCenterModuleManage.closeTaskCenter":
                getPage().closeTaskCenterPage();
                break;
            case "TaskCenterModuleManage.taskItemClick":
                taskItemClick(parameter);
                break;
            case "TaskCenterModuleManage.taskRecordUpdate":
                updateTaskList();
                break;
            default:
                break;
        }
    }

    /**
     * Looks the page up from the factory on every call, using the last key set by openTaskCenter.
     * Before any open, that is the first-version page.
     */
    protected TaskCenterPageManage getPage() {
        return (TaskCenterPageManage) Factoray.getInstance().getBussiness(pageObjKey);
    }

    /** 打开任务中心：先用本地记录显示，再向服务器取今日记录刷新 */
    protected void openTaskCenter(String pageKey) {
        // Must be set before showTaskCenterPage and updateTaskList so that both reach the page
        // being opened.
        pageObjKey = pageKey;
        getPage().showTaskCenterPage();
        // Shows whatever records are already cached, so the list appears without waiting for the
        // network. The download below refreshes it again when its reply comes back.
        updateTaskList();
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", getUserId());
        // The reply carries RECORD_ID_CARD as its id, which receiveMsg recognises without
        // EventBind.
        dataSynchronizer.startSyn(getRecordObjKey(), "download", RECORD_ID_CARD, param);
    }

    /** 顶层任务（无父任务）按今日状态刷新列表 */
    protected void updateTaskList() {
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        ArrayList<TaskTemplateBase> taskList = new ArrayList<>();
        for (TaskTemplateBase task : templateManage.getTemplateList()) {
            // A task counts as top-level when its parent id is null or empty. Child tasks are left
            // out of the list.
            if (task.getParentTaskId() == null || task.getParentTaskId().equals("")) taskList.add(task);
        }
        TaskTemplateExeRecordManage recordManage = (TaskTemplateExeRecordManage) Factoray.getInstance().getModel(getRecordObjKey());
        HashMap<String, Integer> stateMap = new HashMap<>();
        for (TaskTemplateExeRecord record : recordManage.getRecordList()) {
            // Maps task id to state. If two records share a task id, the later one in the list
            // wins. Tasks with no record get no entry in the map.
            stateMap.put(record.getTaskId(), record.getState());
        }
        getPage().setTaskList(taskList, stateMap);
    }

    /** 点击"去完成"：按钮的用户数据是任务id；有子任务的父任务弹出引导步骤，其余交给任务引擎 */
    protected void taskItemClick(Object parameter) {
        // Anything other than a UIBaseView is ignored without feedback. So is a view whose user
        // data is null or an empty string.
        if (!(parameter instanceof UIBaseView)) return;
        Object taskId = ((UIBaseView) parameter).getUserData();
        if (taskId == null || taskId.toString().equals("")) return;
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        // A task with at least one child is treated as a parent. The boot pop window receives the
        // task id, and no engine start is sent.
        if (!templateManage.getChildList(taskId.toString()).isEmpty()) {
            Factoray.getInstance().getMsgObject().sendMessage("taskBootPopShow", "TaskBootPopWindow", "", taskId.toString());
            return;
        }
        // A task without children goes to the task engine, with this module as sender and the id
        // as a string.
        Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_START_DO_NOW, "TaskCenterModuleManage", "", taskId.toString());
    }

    protected String getUserId() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        return personInfoRecord.getUserId();
    }

    /** 今日任务记录键：userId_日期_TaskTemplateExeRecordManage（与TryGameExcuteTask相同） */
    protected String getRecordObjKey() {
        ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        // Example: user "u1" gives "u1_" + the server's formatted date +
        // "_TaskTemplateExeRecordManage". Each server date therefore maps to its own record model.
        return getUserId() + "_" + serverInfo.getFormatTime() + "_TaskTemplateExeRecordManage";
    }
}
