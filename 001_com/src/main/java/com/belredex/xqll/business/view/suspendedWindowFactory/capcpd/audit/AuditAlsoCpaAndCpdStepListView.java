/*
 * Step list in the floating window's audit layer. The number shown is the item's array position
 * plus one, written next to each description.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 审核任务信息页的步骤列表
 */
public class AuditAlsoCpaAndCpdStepListView extends WindowListViewBase {
    public static final String objKey = "AuditAlsoCpaAndCpdStepListView";

    public AuditAlsoCpaAndCpdStepListView() {
        listUiCode = "悬浮窗-审核层-步骤列表";
        modeUiCode = "悬浮窗-审核步骤模板";
        fieldNames = new String[]{"index","des"};
        fieldUiCodes = new String[]{"悬浮窗-审核步骤模板-序号","悬浮窗-审核步骤模板-说明"};
    }
}
