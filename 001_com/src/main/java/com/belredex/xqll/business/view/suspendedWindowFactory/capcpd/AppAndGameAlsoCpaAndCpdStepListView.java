/*
 * Step list in the floating window's incentive layer. The number shown is the item's array
 * position plus one, written next to each description.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.capcpd;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 应用和游戏激励任务信息页的步骤列表
 */
public class AppAndGameAlsoCpaAndCpdStepListView extends WindowListViewBase {
    public static final String objKey = "AppAndGameAlsoCpaAndCpdStepListView";

    public AppAndGameAlsoCpaAndCpdStepListView() {
        listUiCode = "悬浮窗-激励层-步骤列表";
        modeUiCode = "悬浮窗-激励步骤模板";
        fieldNames = new String[]{"index","des"};
        fieldUiCodes = new String[]{"悬浮窗-激励步骤模板-序号","悬浮窗-激励步骤模板-说明"};
    }
}
