/*
 * Holds the floating-window service process's own state: two flags for whether setup finished and
 * whether the UI description was read, plus the current task key, task type and page. The string
 * setters turn null into "", so the string getters never return null.
 */
package com.belredex.xqll.business.controller.serviceMsgManage.helper.model;

import com.belredex.xqll.business.model.BusinessModelBase;

/**
 * 服务进程（悬浮窗）自己的状态：是否完成初始化、界面描述是否已读入、当前显示的任务和页面
 */
public class ServerProcessStateInfo extends BusinessModelBase {
    public static final String objKey = "ServerProcessStateInfo";

    protected boolean isInit = false;
    protected boolean isUiLoad = false;
    protected String taskObjKey = "";
    protected String taskType = "";
    protected String nowPage = "";

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isUiLoad() {
        return isUiLoad;
    }

    public void setUiLoad(boolean uiLoad) {
        isUiLoad = uiLoad;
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

    public String getNowPage() {
        return nowPage;
    }

    public void setNowPage(String nowPage) {
        this.nowPage = nowPage == null ? "" : nowPage;
    }

    /**
     * 任务结束或窗口关闭后清空
     */
    public void clear() {
        // Only the three strings are reset; isInit and isUiLoad keep their values, so a process
        // that finished setup stays marked as set up after a task ends or the window closes.
        taskObjKey = "";
        taskType = "";
        nowPage = "";
    }
}
