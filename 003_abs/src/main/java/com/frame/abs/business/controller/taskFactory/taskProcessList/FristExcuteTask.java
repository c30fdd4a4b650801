/*
 * A guide-page task that opens "新手引导页" and completes when its "我知道了" button is clicked.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

/**
 * 首页新手引导任务：显示"新手引导页"，点"我知道了"完成。
 */
public class FristExcuteTask extends GuidePageExcuteTask {

    public FristExcuteTask() {
        pageId = "新手引导页";
        completeButtonId = "新手引导页-我知道了按钮";
    }
}
