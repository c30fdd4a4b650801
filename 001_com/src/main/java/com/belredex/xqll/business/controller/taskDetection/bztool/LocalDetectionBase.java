/*
 * Holds the task and the error text for synchronous local checks; error starts empty, and
 * subclasses set it when startDetection fails.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

/**
 * 本地检测基类：同步完成，返回false时getError给出原因
 */
public abstract class LocalDetectionBase {
    protected TaskBase taskBase;
    protected String error = "";

    public LocalDetectionBase(TaskBase taskBase) {
        this.taskBase = taskBase;
    }

    public abstract boolean startDetection();

    public String getError() {
        return error;
    }
}
