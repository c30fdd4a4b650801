/*
 * Sets the page code to the incentive reward hint popup and writes its single text control.
 */
package com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 激励任务结束确认后领奖成功的提示弹窗
 */
public class CPARewardHintManage extends PageShowManageBase {
    public static final String objKey = "CPARewardHintManage";

    public CPARewardHintManage() {
        pageUiCode = "激励任务领奖提示弹窗";
    }

    public void setHint(String text) {
        setText("激励任务领奖提示弹窗-文本", text);
    }
}
