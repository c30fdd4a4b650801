/*
 * Step list for the audit task detail page. The base class ignores each item's "index" value and
 * writes the item's array position plus one, next to its description.
 */
package com.belredex.xqll.business.view.serviceProcess.auditDetailPage;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 审核任务详情页的引导步骤（列表项字段：index,des）
 */
public class AuditCPAGuideStepManage extends WindowListViewBase {
    public static final String objKey = "AuditCpaGuideStepManage";

    public AuditCPAGuideStepManage() {
        listUiCode = "审核任务详情页-步骤列表";
        modeUiCode = "审核任务步骤模板";
        fieldNames = new String[]{"index","des"};
        fieldUiCodes = new String[]{"审核任务步骤模板-序号","审核任务步骤模板-说明"};
    }
}
