/*
 * Step list for the incentive task detail page. The number shown is the item's array position plus
 * one, whatever the JSON "index" holds, next to its description.
 */
package com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 激励任务详情页的引导步骤（列表项字段：index,des）
 */
public class CPAGuideStepManage extends WindowListViewBase {
    public static final String objKey = "CPAGuideStepManage";

    public CPAGuideStepManage() {
        listUiCode = "激励任务详情页-步骤列表";
        modeUiCode = "激励任务步骤模板";
        fieldNames = new String[]{"index","des"};
        fieldUiCodes = new String[]{"激励任务步骤模板-序号","激励任务步骤模板-说明"};
    }
}
