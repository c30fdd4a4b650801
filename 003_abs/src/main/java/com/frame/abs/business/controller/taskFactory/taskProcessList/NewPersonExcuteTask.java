/*
 * A guide-page task that opens "新人引导页" and completes when its "完成" button is clicked.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

/**
 * 新人引导任务：显示"新人引导页"，点"完成"完成。
 */
public class NewPersonExcuteTask extends GuidePageExcuteTask {

    public NewPersonExcuteTask() {
        pageId = "新人引导页";
        completeButtonId = "新人引导页-完成按钮";
    }
}
