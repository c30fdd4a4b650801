/*
 * Holds the claim-and-dispatch logic shared by the completion-tip handlers. receiveMsg accepts
 * only TASK_COMPLETE_NOTICE messages that carry a map. It looks the task template up by its taskId
 * and calls tipsHandle when isMyType accepts the template's tips type. It returns true only in
 * that case, so a caller can try several handlers in turn. Handlers set tipsType in their
 * constructors and share getGoldNumber and noticeTaskInfoUpdate.
 */
package com.frame.abs.business.controller.taskFactory.CompleteTips;

import com.frame.abs.business.CommonMacroManage;
import com.frame.abs.business.model.taskInfo.TaskProcessGoldRecord;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 任务尾处理基类：认领任务完成通知（taskCompleteNotice，参数含taskId、objKey），
 * 只处理任务模板completeTipsType等于自己tipsType的任务。
 */
public class TailTaskCompleteTipsBase {
    /** 本处理对象对应的完成提示类型 */
    protected String tipsType = "";

    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (!msg.equals(CommonMacroManage.TASK_COMPLETE_NOTICE) || !(parameter instanceof HashMap)) return false;
        HashMap<String, String> param = (HashMap<String, String>) parameter;
        TaskTemplateBase template = getTemplate(param.get("taskId"));
        // Returns false when taskId is missing, when TaskTemplateManage has no such template, or
        // when the type does not match.
        if (template == null || !isMyType(template.getCompleteTipsType())) return false;
        tipsHandle(template, param);
        return true;
    }

    /**
     * Exact match by default. With the base's empty tipsType, only an empty string matches; a null
     * type never does.
     */
    protected boolean isMyType(String completeTipsType) {
        return tipsType.equals(completeTipsType);
    }

    /** 显示完成提示，子类实现 */
    protected void tipsHandle(TaskTemplateBase template, HashMap<String, String> param) {
    }

    protected TaskTemplateBase getTemplate(String taskId) {
        if (taskId == null) return null;
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        return templateManage.getObj(taskId);
    }

    /** 本次所得金币：服务器回的进度记录里有就用它，否则用任务模板的奖励 */
    protected String getGoldNumber(TaskTemplateBase template, HashMap<String, String> param) {
        // Without an objKey in the message, the progress record is not looked up at all.
        String objKey = param.get("objKey");
        if (objKey != null && !objKey.equals("")) {
            TaskProcessGoldRecord record = (TaskProcessGoldRecord) Factoray.getInstance().getModel(objKey);
            String gold = record.getGoldNumber();
            // Example: record gold "120" is returned as is. "0", an empty string or null falls
            // back to the template's rewardCoins.
            if (gold != null && !gold.equals("") && !gold.equals("0")) return gold;
        }
        return template.getRewardCoins();
    }

    /** 通知任务信息缓存刷新 */
    protected void noticeTaskInfoUpdate() {
        Factoray.getInstance().getMsgObject().sendMessage("updateTaskInfo", "TaskInfoController", "", "");
    }
}
