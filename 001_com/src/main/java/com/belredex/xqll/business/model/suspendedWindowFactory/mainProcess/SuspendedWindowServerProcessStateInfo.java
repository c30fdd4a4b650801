/*
 * Plain state holder kept by the main process for the floating window service: a started flag, an
 * open flag, and the key and type of the task shown in the window. The two string setters turn
 * null into an empty string, so their getters never return null.
 */
package com.belredex.xqll.business.model.suspendedWindowFactory.mainProcess;

import com.belredex.xqll.business.model.BusinessModelBase;

/**
 * 主进程记录的悬浮窗服务状态：服务是否已启动、窗口是否打开、窗口显示的任务
 */
public class SuspendedWindowServerProcessStateInfo extends BusinessModelBase {
    public static final String objKey = "SuspendedWindowServerProcessStateInfo";

    protected boolean isServiceStart = false;
    protected boolean isWindowOpen = false;
    /**
     * An empty string means no task is shown.
     */
    protected String taskObjKey = "";
    protected String taskType = "";

    public boolean isServiceStart() {
        return isServiceStart;
    }

    public void setServiceStart(boolean serviceStart) {
        isServiceStart = serviceStart;
    }

    public boolean isWindowOpen() {
        return isWindowOpen;
    }

    public void setWindowOpen(boolean windowOpen) {
        isWindowOpen = windowOpen;
    }

    public String getTaskObjKey() {
        return taskObjKey;
    }

    public void setTaskObjKey(String taskObjKey) {
        this.taskObjKey = taskObjKey == null ? "" : taskObjKey;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType == null ? "" : taskType;
    }
}
