/*
 * A display model for one playable task row, with plain getters and setters. Its strings start
 * empty, its two flags start false, and it keeps a reference to the source TaskBase.
 */
package com.frame.abs.business.controller.v6.taskCanPlay.helper.bztool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

public class CanPlayTaskShow {

    protected String taskName = "";
    protected String taskDes = "";
    protected String taskMoney = "";
    protected String taskLocalUrl = "";
    protected String taskOnlineUrl = "";
    /**
     * Key that identifies the row, copied from the task's objKey by CanPlayTaskTool.
     */
    protected String taskObjKey = "";
    protected String appPackageName = "";
    /**
     * Neither this flag nor isComplete is set by CanPlayTaskTool, so both stay false unless a
     * caller sets them.
     */
    protected boolean isMiaoTi = false;
    protected boolean isComplete = false;
    /**
     * The source task is kept so that a displayed row can lead back to the full task; it is null
     * until set.
     */
    protected TaskBase taskObj;


    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDes() {
        return taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    public String getTaskMoney() {
        return taskMoney;
    }

    public void setTaskMoney(String taskMoney) {
        this.taskMoney = taskMoney;
    }

    public String getTaskLocalUrl() {
        return taskLocalUrl;
    }

    public void setTaskLocalUrl(String taskLocalUrl) {
        this.taskLocalUrl = taskLocalUrl;
    }

    public String getTaskOnlineUrl() {
        return taskOnlineUrl;
    }

    public void setTaskOnlineUrl(String taskOnlineUrl) {
        this.taskOnlineUrl = taskOnlineUrl;
    }

    public String getTaskObjKey() {
        return taskObjKey;
    }

    public void setTaskObjKey(String taskObjKey) {
        this.taskObjKey = taskObjKey;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public TaskBase getTaskObj() {
        return taskObj;
    }

    public void setTaskObj(TaskBase taskObj) {
        this.taskObj = taskObj;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isMiaoTi() {
        return isMiaoTi;
    }

    public void setMiaoTi(boolean miaoTi) {
        isMiaoTi = miaoTi;
    }
}
