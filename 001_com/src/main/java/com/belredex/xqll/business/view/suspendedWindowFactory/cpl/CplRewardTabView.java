/*
 * Stage reward list in the floating window's CPL layer. Each JSON item fills a name control and a
 * money control, and the money gets "元" appended.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.cpl;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * CPL任务信息页的阶段奖励列表
 */
public class CplRewardTabView extends WindowListViewBase {
    public static final String objKey = "CplRewardTabView";

    public CplRewardTabView() {
        listUiCode = "悬浮窗-CPL层-奖励列表";
        modeUiCode = "悬浮窗-CPL奖励模板";
        fieldNames = new String[]{"name","money"};
        fieldUiCodes = new String[]{"悬浮窗-CPL奖励模板-名称","悬浮窗-CPL奖励模板-金额"};
    }
}
