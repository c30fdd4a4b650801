/*
 * Keeps the list of running task executors and routes messages among them. An internal START_TASK
 * notice builds an executor from the task id through ExcuteTaskObjRegister, initialises it with
 * the current time in seconds and today's run count, adds it to the list and starts it. An
 * END_TASK notice removes it. Any other message is offered to each executor in list order until
 * one returns true.
 */
package com.frame.abs.business.controller.taskFactory;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskObjRegister;
import com.frame.abs.business.controller.taskFactory.taskProcessList.ExcuteTaskBase;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecord;
import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

/**
 * 子任务执行管理者：收到"startTask"（内部通知，参数任务id）按任务模板的clientControlType建执行者并开始；
 * 收到"endTask"移除执行者；其余消息依次交给在执行的执行者，有一个认领即止。
 */
public class ExcuteTaskManage {
    /**
     * Holds at most one executor per task id, because startTask removes any existing one first.
     */
    protected ArrayList<ExcuteTaskBase> excuteTaskObjList = new ArrayList<>();

    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (id.equals(CommonMacroManage.INTERNAL_TASK_NOTICE) && msg.equals(CommonMacroManage.START_TASK)) {
            // The parameter is cast to String as the task id. The message is claimed even when no
            // executor could be built.
            startTask((String) parameter);
            return true;
        }
        if (id.equals(CommonMacroManage.INTERNAL_TASK_NOTICE) && msg.equals(CommonMacroManage.END_TASK)) {
            removeTask((String) parameter);
            return true;
        }
        // Iterates over a copy, so an executor that starts or ends a task during dispatch changes
        // the real list without disturbing this loop.
        ArrayList<ExcuteTaskBase> list = new ArrayList<>(excuteTaskObjList);
        for (ExcuteTaskBase excuteTask : list) {
            if (excuteTask.receiveMsg(id, msg, parameter)) return true;
        }
        return false;
    }

    protected void startTask(String taskId) {
        // 同一任务正在执行时先结束旧的
        removeTask(taskId);
        ExcuteTaskBase excuteTask = ExcuteTaskObjRegister.register(taskId);
        // No executor is registered for this task, so a toast asks the user to upgrade and nothing
        // is added.
        if (excuteTask == null) {
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("当前版本暂不支持该任务，请升级后再试");
            tipsManage.showToastTipsPage();
            return;
        }
        // Milliseconds divided by 1000, so the start time is a string of whole seconds.
        String mainTaskStartTime = String.valueOf(SystemTool.currentTimeMillis() / 1000);
        excuteTask.init(taskId, mainTaskStartTime, getTaskCount(taskId));
        excuteTaskObjList.add(excuteTask);
        // The executor is added to the list before startTask, so it can already receive messages
        // triggered by its own start.
        excuteTask.startTask();
    }

    protected void removeTask(String taskId) {
        // Walks backwards so that removing an element does not shift the indices still to be
        // checked.
        for (int i = excuteTaskObjList.size() - 1; i >= 0; i--) {
            if (excuteTaskObjList.get(i).getTaskId().equals(taskId)) excuteTaskObjList.remove(i);
        }
    }

    /** 今日第几次：当日记录次数加一 */
    protected String getTaskCount(String taskId) {
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        String key = personInfoObj.getUserId() + "_" + serverInfo.getFormatTime() + "_TaskTemplateExeRecordManage";
        TaskTemplateExeRecordManage recordManage = (TaskTemplateExeRecordManage) Factoray.getInstance().getModel(key);
        TaskTemplateExeRecord record = recordManage.getRecord(taskId);
        // Example: no record gives "1"; a record with exeNumber 3 gives "4".
        return String.valueOf((record == null ? 0 : record.getExeNumber()) + 1);
    }

    public ArrayList<ExcuteTaskBase> getExcuteTaskObjList() {
        return excuteTaskObjList;
    }
}
