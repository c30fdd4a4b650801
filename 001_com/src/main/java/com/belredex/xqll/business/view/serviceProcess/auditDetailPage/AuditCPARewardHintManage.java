/*
 * Sets the page code to the audit reward hint popup and writes its single text control.
 */
package com.belredex.xqll.business.view.serviceProcess.auditDetailPage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * 审核任务领奖成功的提示弹窗
 */
public class AuditCPARewardHintManage extends PageShowManageBase {
    public static final String objKey = "AuditCpaRewardHintManage";

    public AuditCPARewardHintManage() {
        pageUiCode = "审核任务领奖提示弹窗";
    }

    public void setHint(String text) {
        setText("审核任务领奖提示弹窗-文本", text);
    }
}
