/*
 * Reward-type list for the earning task detail page. Only the name field is written, so no "元"
 * suffix is added to anything.
 */
package com.belredex.xqll.business.view.serviceProcess.cplTaskDetailPageManage;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 赚钱任务详情页的奖励类型（列表项字段：name）
 */
public class CPLTaskRewardTypeManage extends WindowListViewBase {
    public static final String objKey = "CPLTaskRewardTypeManage";

    public CPLTaskRewardTypeManage() {
        listUiCode = "赚钱任务详情页-奖励类型列表";
        modeUiCode = "赚钱任务奖励类型模板";
        fieldNames = new String[]{"name"};
        fieldUiCodes = new String[]{"赚钱任务奖励类型模板-名称"};
    }
}
