/*
 * Reward list for the audit task detail page. Each JSON item's name and money go into two template
 * controls, with "元" appended to the money, so "1.5" becomes "1.5元".
 */
package com.belredex.xqll.business.view.serviceProcess.auditDetailPage;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 审核任务详情页的奖励类型（列表项字段：name,money）
 */
public class AuditCPARewardTypeManage extends WindowListViewBase {
    public static final String objKey = "AuditCPARewardTypeManage";

    public AuditCPARewardTypeManage() {
        listUiCode = "审核任务详情页-奖励列表";
        modeUiCode = "审核任务奖励模板";
        fieldNames = new String[]{"name","money"};
        fieldUiCodes = new String[]{"审核任务奖励模板-名称","审核任务奖励模板-金额"};
    }
}
