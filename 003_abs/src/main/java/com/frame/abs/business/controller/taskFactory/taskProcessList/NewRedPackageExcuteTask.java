/*
 * Runs the new-person red package task, which needs no page of its own: it requests completion as
 * soon as the start succeeds.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

/**
 * 新人红包任务：红包已在新人红包页拆开，开始成功即申请完成，完成提示显示红包金币。
 */
public class NewRedPackageExcuteTask extends ExcuteTaskBase {

    @Override
    protected void taskMainPageShow() {
        sendTaskCompleteRqeustHandleMsg();
    }
}
