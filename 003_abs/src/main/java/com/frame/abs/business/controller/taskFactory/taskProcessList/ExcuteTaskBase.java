/*
 * Runs one execution of a task through shared start and completion upload steps. init must be
 * called first. It builds the progress record and the start handler, the completion handler and
 * the data-sync helper, all sharing one record key. Messages pass through receiveMsg in a fixed
 * order, and the first part that claims a message stops it. The parent-start notice shows the
 * subclass page, and the sync-success notice sends the completion notice and then the end message.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskHelpTool.ExcuteTaskHelpToolBase;
import com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskHelpTool.TaskCompleteHandle;
import com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskHelpTool.TaskStartHandle;
import com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskObjRegister;
import com.frame.abs.business.controller.taskFactory.HelperTool.SyncRelatedDataClass;
import com.frame.abs.business.model.taskInfo.TaskProcessGoldRecord;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.frame.base.Factoray;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 任务执行者基类。一次执行的流程：
 * startTask → 上传开始（TaskStartHandle，taskStartRequest）→ 成功后父任务开始通知 → taskMainPageShow（子类显示任务界面）
 * → 子类判定完成后 sendTaskCompleteRqeustHandleMsg → 上传完成（TaskCompleteHandle，taskApplyComplete）
 * → 相关数据同步完（taskCompleteHandleSuccess）→ currentTaskCompleteHandle（发完成通知给任务尾处理）→ sendTaskEndMsg。
 * 上传失败弹"网络异常，请点击重试！"，点重试重发。
 */
public class ExcuteTaskBase {
    protected String taskId = "";
    /** 未开始 / 进行中 / 已完成 */
    protected String status = "未开始";
    /** 游戏类任务的完成结果："1"达成 "0"未达成 */
    protected String gameCompleteState = "";
    protected String gameId = "";
    protected String bzCustomCompleteData = "";
    protected String bzContentObjId = "";
    protected String mainTaskStartTime = "0";
    protected String taskCount = "1";
    /** 本次累计奖励金币（子类在判定完成时填），完成上传时作为自定义完成数据 */
    protected String rewardOfGold = "";
    /** 进度记录键 */
    protected String objKey = "";
    /**
     * The progress record is shared with both upload handlers, so each sees what the other writes.
     */
    protected TaskProcessGoldRecord taskProcessGoldRecordObj;
    protected SyncRelatedDataClass relationDataSyncObj;
    protected ExcuteTaskHelpToolBase taskStartHandleObj;
    protected ExcuteTaskHelpToolBase taskCompleteHandleObj;

    /**
     * 准备一次执行：建进度记录与开始、完成两个上传流程
     * @param taskId             任务id
     * @param mainTaskStartTime  主任务开始时间（秒）
     * @param taskCount          今日第几次
     */
    public void init(String taskId, String mainTaskStartTime, String taskCount) {
        // init must run before startTask. Before it, the helper objects are null and receiveMsg
        // skips them.
        this.taskId = taskId;
        this.mainTaskStartTime = mainTaskStartTime;
        this.taskCount = taskCount;
        // The key depends on task id, start time and count, so each daily run gets its own record.
        // The record is fetched by that key, and this run's count and start time are set on it.
        this.objKey = ExcuteTaskObjRegister.getTaskRecordObjKey(taskId, mainTaskStartTime, taskCount);
        this.taskProcessGoldRecordObj = (TaskProcessGoldRecord) Factoray.getInstance().getModel(objKey);
        this.taskProcessGoldRecordObj.setTaskNumberDay(taskCount);
        this.taskProcessGoldRecordObj.setMainTaskStartTime(mainTaskStartTime);
        this.relationDataSyncObj = new SyncRelatedDataClass(taskId);
        // The start and completion handlers get the same key, record and sync helper. Passing this
        // lets them call back into the executor.
        this.taskStartHandleObj = new TaskStartHandle(objKey, taskId, taskProcessGoldRecordObj, relationDataSyncObj, this);
        this.taskCompleteHandleObj = new TaskCompleteHandle(objKey, taskId, taskProcessGoldRecordObj, relationDataSyncObj, this);
    }

    /** 开始执行：上传开始请求 */
    public void startTask() {
        loaddingShow("任务开启中...");
        // The request goes through this object's own receiveMsg, so the start handler gets it
        // before anything else.
        receiveMsg(CommonMacroManage.INTERNAL_TASK_NOTICE, CommonMacroManage.TASK_START_REQUEST, taskId);
    }

    /**
     * 依次交给开始流程、完成流程、相关数据同步，再处理父任务开始与完成同步结束两个通知；认领则返回true
     */
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Order matters: the start handler, the completion handler and the sync helper see each
        // message before the two notices this class handles itself.
        boolean isHandle = false;
        if (taskStartHandleObj != null)
            isHandle = taskStartHandleObj.receiveMsg(id, msg, parameter);
        if (!isHandle && taskCompleteHandleObj != null)
            isHandle = taskCompleteHandleObj.receiveMsg(id, msg, parameter);
        if (!isHandle && relationDataSyncObj != null)
            isHandle = relationDataSyncObj.receiveMsg(id, msg, parameter);
        if (!isHandle)
            isHandle = parentTaskStartHandle(id, msg, parameter);
        if (!isHandle)
            isHandle = completeSyncSuccessHandle(id, msg, parameter);
        return isHandle;
    }

    protected boolean parentTaskStartHandle(String id, String msg, Object parameter) {
        if (id.equals(CommonMacroManage.INTERNAL_TASK_NOTICE) && msg.equals(CommonMacroManage.PARENT_TASK_START_NOTICE)
                && taskId.equals(parameter)) {
            closeLoadding();
            taskMainPageShow();
            return true;
        }
        return false;
    }

    protected boolean completeSyncSuccessHandle(String id, String msg, Object parameter) {
        // Only the sync helper's success notice for this task ends the run.
        if (id.equals("SyncRelatedDataClass") && msg.equals(CommonMacroManage.TASK_COMPLETE_HANDLE_SUCCESS)
                && taskId.equals(parameter)) {
            closeLoadding();
            currentTaskCompleteHandle();
            return true;
        }
        return false;
    }

    /** 显示任务主界面，子类实现 */
    protected void taskMainPageShow() {
    }

    /**
     * 任务完成：上传完成请求。放到主线程的下一轮发出：开始与完成的上传用同一进度记录键，
     * 开始的应答还在处理时（开始成功即完成的任务）不能让完成请求顶替它的回调。
     */
    protected void sendTaskCompleteRqeustHandleMsg() {
        // The reward gold is copied into the custom completion data before the request is posted,
        // so the completion handler can read it.
        setUseRewardGold();
        loaddingShow("任务完成处理中...");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Goes through receiveMsg like the start request, so the completion handler picks
                // it up.
                receiveMsg(CommonMacroManage.INTERNAL_TASK_NOTICE, CommonMacroManage.TASK_APPLY_COMPLETE, taskId);
            }
        });
    }

    /** 完成上传与数据同步都已结束：通知任务尾处理（完成提示等），再结束本次执行 */
    protected void currentTaskCompleteHandle() {
        HashMap<String, String> param = new HashMap<>();
        param.put("taskId", taskId);
        param.put("objKey", objKey);
        // The parameter is a map with the task id and the progress record key, so the end handler
        // can read this run's record.
        Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.TASK_COMPLETE_NOTICE, "TaskBusinessFactory", "", param);
        // The end message goes after the completion notice, so the executor is removed only once
        // the notice is out.
        sendTaskEndMsg();
    }

    /** 本次执行结束：执行管理者移除本执行者 */
    protected void sendTaskEndMsg() {
        Factoray.getInstance().getMsgObject().sendMessage(CommonMacroManage.END_TASK, CommonMacroManage.INTERNAL_TASK_NOTICE, "", taskId);
    }

    /** 把累计奖励金币作为完成上传的自定义数据；不按累计金币结算的任务覆盖为空 */
    protected void setUseRewardGold() {
        // A null or empty reward leaves bzCustomCompleteData as it was, which is initially "".
        if (rewardOfGold != null && !rewardOfGold.equals("")) bzCustomCompleteData = rewardOfGold;
    }

    /** 本任务的模板；配置里没有时为null */
    protected TaskTemplateBase getTaskTemplateObj() {
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        return templateManage.getObj(taskId);
    }

    /** 定时器回调，子类按需实现 */
    public void onTimer(String timerKey) {
    }

    /**
     * 重试弹窗回来的消息"networkdAbnormalRetry_内容类型_任务id_确定消息"解析为 handleType、contentType、taskId
     */
    protected boolean networkAbnormalCustomParmAnalysis(String msg, HashMap<String, String> useData) {
        // For example, "networkdAbnormalRetry_3_101_ok" gives handleType "networkdAbnormalRetry",
        // contentType "3" and taskId "101", and the last part is dropped. Any extra underscore
        // makes more than four parts, so it returns false.
        String[] parts = msg.split("_");
        if (parts.length != 4) return false;
        useData.put("handleType", parts[0]);
        useData.put("contentType", parts[1]);
        useData.put("taskId", parts[2]);
        return true;
    }

    protected void loaddingShow(String tips) {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.setLoaddingTipContent(tips);
        pageTool.showLoaddingPage();
    }

    protected void closeLoadding() {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.closeLoaddingPage();
    }

    public String getTaskId() { return taskId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getGameId() { return gameId; }
    public String getBzCustomCompleteData() { return bzCustomCompleteData; }
    public String getBzContentObjId() { return bzContentObjId; }
    public String getGameCompleteState() { return gameCompleteState; }
    public String getObjKey() { return objKey; }
}
