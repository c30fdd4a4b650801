/*
 * Configures the base list view for the strategy step list: each item is stamped from the step
 * template, and the field names index and des are mapped by position onto the template's number
 * and description controls.
 */
package com.belredex.xqll.business.view.taskStrategy;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * SDK任务攻略页的攻略步骤（列表项字段：index,des）
 */
public class TaskStrategyStepShowManage extends WindowListViewBase {
    public static final String objKey = "TaskStrategyStepShowManage";

    public TaskStrategyStepShowManage() {
        listUiCode = "51星球SDK-任务攻略页-步骤列表";
        modeUiCode = "51星球SDK-攻略步骤模板";
        fieldNames = new String[]{"index","des"};
        fieldUiCodes = new String[]{"51星球SDK-攻略步骤模板-序号","51星球SDK-攻略步骤模板-说明"};
    }
}
