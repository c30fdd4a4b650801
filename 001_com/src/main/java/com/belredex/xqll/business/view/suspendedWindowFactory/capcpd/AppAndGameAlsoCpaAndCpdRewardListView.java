/*
 * Reward list in the floating window's incentive layer. Each JSON item fills a name control and a
 * money control, and the money gets "元" appended by the base class.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.capcpd;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowListViewBase;

/**
 * 应用和游戏激励任务信息页的奖励列表
 */
public class AppAndGameAlsoCpaAndCpdRewardListView extends WindowListViewBase {
    public static final String objKey = "AppAndGameAlsoCpaAndCpdRewardListView";

    public AppAndGameAlsoCpaAndCpdRewardListView() {
        listUiCode = "悬浮窗-激励层-奖励列表";
        modeUiCode = "悬浮窗-激励奖励模板";
        fieldNames = new String[]{"name","money"};
        fieldUiCodes = new String[]{"悬浮窗-激励奖励模板-名称","悬浮窗-激励奖励模板-金额"};
    }
}
