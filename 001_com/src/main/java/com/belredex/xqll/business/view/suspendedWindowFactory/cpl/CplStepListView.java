/*
 * Stage description list in the floating window's CPL layer. The number shown is the item's array
 * position plus one, next to each description.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.cpl;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * CPL任务信息页的阶段说明列表
 */
public class CplStepListView extends WindowListViewBase {
    public static final String objKey = "CplStepListView";

    public CplStepListView() {
        listUiCode = "悬浮窗-CPL层-步骤列表";
        modeUiCode = "悬浮窗-CPL步骤模板";
        fieldNames = new String[]{"index","des"};
        fieldUiCodes = new String[]{"悬浮窗-CPL步骤模板-序号","悬浮窗-CPL步骤模板-说明"};
    }
}
