/*
 * Drives the task strategy page: the constructor binds the base class to that page's UI code, and
 * setTitle and setDes write text into the page's title and description controls through the
 * inherited setText.
 */
package com.belredex.xqll.business.view.taskStrategy;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * SDK页面里的任务攻略页：攻略标题和说明
 */
public class TaskStrategyInfoShowManage extends PageShowManageBase {
    public static final String objKey = "TaskStrategyInfoShowManage";

    public TaskStrategyInfoShowManage() {
        pageUiCode = "51星球SDK-任务攻略页";
    }

    public void setTitle(String text) {
        setText("51星球SDK-任务攻略页-标题", text);
    }

    public void setDes(String text) {
        setText("51星球SDK-任务攻略页-说明", text);
    }
}
