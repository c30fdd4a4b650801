/*
 * Replaces the start-time sync with the finish-time one. It increments today's execution count for
 * the task, then sets the task's state from that count and the template's daily limit.
 */
package com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskHelpTool;

import com.frame.abs.business.model.taskInfo.TaskTemplateExeRecordManage;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 任务完成成功后的本地同步：当日次数加一，状态置为已完成（2）；达到每日上限（dayLimitNum大于0时）置为4，当日不可再做。
 */
public class FinishTaskRelevantDataSyncProcess extends ApplyTaskRelevantDataSyncProcess {
    public static final int STATE_FINISH = 2;
    public static final int STATE_DAY_LIMIT = 4;

    @Override
    public void startSync(String objKey) {
        String taskId = objKey.split("_")[0];
        TaskTemplateExeRecordManage recordManage = getRecordManage();
        int exeNumber = recordManage.addExeNumber(taskId);
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        TaskTemplateBase template = templateManage.getObj(taskId);
        // A task with no template is treated as having no limit.
        int limit = template == null ? 0 : template.getDayLimitNum();
        // Example: limit 3 with a new count of 3 gives 4. Limit 3 with a count of 2, or limit 0
        // with any count, gives 2.
        recordManage.setState(taskId, (limit > 0 && exeNumber >= limit) ? STATE_DAY_LIMIT : STATE_FINISH);
    }
}
