/*
 * Shared state and helpers for the start and finish upload flows of one task executor. Its
 * receiveMsg claims nothing. The two parsers recognise upload reply ids and retry-popup messages.
 * closeLoadding dismisses the loading page, and sendParentTaskStartMsg calls straight back into
 * the owning executor. The two sync helpers only queue downloads on the shared
 * SyncRelatedDataClass; running the batch is left to the caller.
 */
package com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskHelpTool;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.controller.taskFactory.HelperTool.SyncRelatedDataClass;
import com.frame.abs.business.controller.taskFactory.taskProcessList.ExcuteTaskBase;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskInfo.TaskProcessGoldRecord;
import com.frame.abs.business.view.PageTool;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 任务执行帮助工具的基类（开始、完成两个上传流程）：持有进度记录键与对象、相关数据同步对象和所属执行者，
 * 提供回执标识与重试标识的解析。
 */
public class ExcuteTaskHelpToolBase {
    protected String objKey;
    protected String taskId;
    protected TaskProcessGoldRecord taskProcessGoldRecordObj;
    protected SyncRelatedDataClass relationDataSyncObj;
    protected ExcuteTaskBase excuteTaskObj;

    public ExcuteTaskHelpToolBase(String objKey, String taskId, TaskProcessGoldRecord taskProcessGoldRecordObj, SyncRelatedDataClass relationDataSyncObj, ExcuteTaskBase excuteTaskObj) {
        this.objKey = objKey;
        this.taskId = taskId;
        this.taskProcessGoldRecordObj = taskProcessGoldRecordObj;
        this.relationDataSyncObj = relationDataSyncObj;
        this.excuteTaskObj = excuteTaskObj;
    }

    public boolean receiveMsg(String id, String msg, Object parameter) {
        return false;
    }

    protected String getUserId() {
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        return personInfoObj.getUserId();
    }

    protected void closeLoadding() {
        PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
        pageTool.closeLoaddingPage();
    }

    /**
     * 上传回执标识"处理类型_任务id"（taskStartRequest_12、taskApplyComplete_12）解析为 handleType、taskId
     */
    protected boolean taskApplyUploadKeyAnalysis(String id, HashMap<String, String> useData) {
        String[] parts = id.split("_");
        // A task id that itself contains an underscore yields more than two parts and is rejected.
        if (parts.length != 2) return false;
        // Any other first segment means the id is not an upload reply of either kind.
        if (!parts[0].equals(CommonMacroManage.TASK_START_REQUEST) && !parts[0].equals(CommonMacroManage.TASK_APPLY_COMPLETE))
            return false;
        useData.put("handleType", parts[0]);
        useData.put("taskId", parts[1]);
        return true;
    }

    /**
     * 重试弹窗回来的消息"networkdAbnormalRetry_内容类型_任务id_确定消息"解析为 handleType、contentType、taskId
     */
    protected boolean networkAbnormalCustomParmAnalysis(String msg, HashMap<String, String> useData) {
        String[] parts = msg.split("_");
        // Exactly four segments are required. The fourth, the confirm message, is checked by count
        // only and not stored.
        if (parts.length != 4) return false;
        // The first segment is stored without being compared to networkdAbnormalRetry.
        useData.put("handleType", parts[0]);
        useData.put("contentType", parts[1]);
        useData.put("taskId", parts[2]);
        return true;
    }

    /** 开始成功：通知执行者（父任务开始），由它显示任务主界面 */
    protected void sendParentTaskStartMsg() {
        // Calls the owning executor directly instead of going through the message bus, so it runs
        // synchronously inside the current handler.
        excuteTaskObj.receiveMsg(CommonMacroManage.INTERNAL_TASK_NOTICE, CommonMacroManage.PARENT_TASK_START_NOTICE, taskId);
    }

    /** 完成后同步用户金币汇总 */
    protected void startSynUserGoldSum(String taskId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", getUserId());
        param.put("taskId", taskId);
        // Both sync helpers set the same unique id, so the models they queue share one reply id
        // and one completion notice.
        relationDataSyncObj.setUniqueId(taskId);
        // Only queued here. Nothing is downloaded until run is called on the sync object.
        relationDataSyncObj.addSyncModel("UserGoldSummary", param);
    }

    /** 完成后同步近三天有效记录 */
    protected void startSynThirdDayVaildRecord(String taskId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", getUserId());
        param.put("taskId", taskId);
        relationDataSyncObj.setUniqueId(taskId);
        // The model key is per user, for example "u1_ThirdDayVaildRecordManage".
        relationDataSyncObj.addSyncModel(getUserId() + "_ThirdDayVaildRecordManage", param);
    }

    protected String getNowDate() {
        ServerInfo serverInfo = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        return serverInfo.getFormatTime();
    }
}
