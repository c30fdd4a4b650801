/*
 * Reward list in the floating window's audit layer. Each JSON item fills a name control and a
 * money control, and the money gets "元" appended by the base class.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 审核任务信息页的奖励列表
 */
public class AuditAlsoCpaAndCpdRewardListView extends WindowListViewBase {
    public static final String objKey = "AuditAlsoCpaAndCpdRewardListView";

    public AuditAlsoCpaAndCpdRewardListView() {
        listUiCode = "悬浮窗-审核层-奖励列表";
        modeUiCode = "悬浮窗-审核奖励模板";
        fieldNames = new String[]{"name","money"};
        fieldUiCodes = new String[]{"悬浮窗-审核奖励模板-名称","悬浮窗-审核奖励模板-金额"};
    }
}
