/*
 * A guide-page task that opens "大额提现任务页" and requests completion when its "立即提现" button is
 * clicked.
 */
package com.frame.abs.business.controller.taskFactory.taskProcessList;

/**
 * 大额提现任务：显示"大额提现任务页"，点"立即提现"申请完成，完成提示由提现类任务尾处理。
 */
public class LargeCashWithdrawalExcuteTask extends GuidePageExcuteTask {

    public LargeCashWithdrawalExcuteTask() {
        pageId = "大额提现任务页";
        completeButtonId = "大额提现任务页-立即提现按钮";
    }
}
