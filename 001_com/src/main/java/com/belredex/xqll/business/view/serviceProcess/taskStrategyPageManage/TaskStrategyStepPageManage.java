/*
 * Step list for the task strategy page. The number shown is the item's array position plus one,
 * whatever the JSON "index" holds, next to its description.
 */
package com.belredex.xqll.business.view.serviceProcess.taskStrategyPageManage;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 服务进程任务攻略页的攻略步骤（列表项字段：index,des）
 */
public class TaskStrategyStepPageManage extends WindowListViewBase {
    public static final String objKey = "TaskStrategyStepPageManage";

    public TaskStrategyStepPageManage() {
        listUiCode = "任务攻略页-步骤列表";
        modeUiCode = "任务攻略步骤模板";
        fieldNames = new String[]{"index","des"};
        fieldUiCodes = new String[]{"任务攻略步骤模板-序号","任务攻略步骤模板-说明"};
    }
}
