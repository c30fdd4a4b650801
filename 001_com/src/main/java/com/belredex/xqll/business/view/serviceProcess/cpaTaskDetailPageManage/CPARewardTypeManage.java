/*
 * Reward list for the incentive task detail page. Each JSON item fills a name control and a money
 * control, and the money gets "元" appended.
 */
package com.belredex.xqll.business.view.serviceProcess.cpaTaskDetailPageManage;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 激励任务详情页的奖励类型（列表项字段：name,money）
 */
public class CPARewardTypeManage extends WindowListViewBase {
    public static final String objKey = "CPARewardTypeManage";

    public CPARewardTypeManage() {
        listUiCode = "激励任务详情页-奖励列表";
        modeUiCode = "激励任务奖励模板";
        fieldNames = new String[]{"name","money"};
        fieldUiCodes = new String[]{"激励任务奖励模板-名称","激励任务奖励模板-金额"};
    }
}
