/*
 * Runs a task that needs nothing from the client: as soon as the start succeeds, it requests
 * completion.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

/**
 * 通用型任务处理器：客户端无需操作的任务，开始成功即申请完成，由服务器判定奖励。
 */
public class CommonTaskHandle extends ExcuteTaskBase {

    @Override
    protected void taskMainPageShow() {
        sendTaskCompleteRqeustHandleMsg();
    }
}
