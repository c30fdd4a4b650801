/*
 * Sets the page code to the task strategy page and writes its title and description texts, one
 * fixed control each.
 */
package com.belredex.xqll.business.view.serviceProcess.taskStrategyPageManage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 服务进程的任务攻略页：攻略标题和说明
 */
public class TaskStrategyPageManage extends PageShowManageBase {
    public static final String objKey = "TaskStrategyPageManage";

    public TaskStrategyPageManage() {
        pageUiCode = "任务攻略页";
    }

    public void setTitle(String text) {
        setText("任务攻略页-标题", text);
    }

    public void setDes(String text) {
        setText("任务攻略页-说明", text);
    }
}
