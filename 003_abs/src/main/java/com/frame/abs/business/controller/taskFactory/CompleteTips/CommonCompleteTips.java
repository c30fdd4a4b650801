/*
 * Default tail handler for task-completion notices. It claims tasks with no tips type as well as
 * its own type, shows the completion popup with the task name and the gold earned, then asks for a
 * task-info refresh.
 */
package com.frame.abs.business.controller.taskFactory.CompleteTips;

import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.view.CommonCompleteTipsPageManage;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 通用完成提示（completeTipsType为空或"CommonCompleteTips"）：弹"任务完成提示弹窗"显示任务名与所得金币。
 */
public class CommonCompleteTips extends TailTaskCompleteTipsBase {

    public CommonCompleteTips() {
        tipsType = "CommonCompleteTips";
    }

    @Override
    protected boolean isMyType(String completeTipsType) {
        // Overrides the base exact match so that a null or empty completeTipsType also lands here,
        // making this the fallback handler.
        return completeTipsType == null || completeTipsType.equals("") || tipsType.equals(completeTipsType);
    }

    @Override
    protected void tipsHandle(TaskTemplateBase template, HashMap<String, String> param) {
        CommonCompleteTipsPageManage page = (CommonCompleteTipsPageManage) Factoray.getInstance().getBussiness("CommonCompleteTipsPageManage");
        // The gold comes from the server progress record when that holds a non-zero value;
        // otherwise the template reward is used.
        page.showCompleteTips(template.getTaskName(), getGoldNumber(template, param));
        noticeTaskInfoUpdate();
    }
}
