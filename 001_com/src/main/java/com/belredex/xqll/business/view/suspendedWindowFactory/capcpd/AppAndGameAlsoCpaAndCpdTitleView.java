/*
 * Title block of the floating window's incentive layer. It supplies the title, icon and money
 * control codes that the base setTitle writes into.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.capcpd;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowTitleViewBase;

/**
 * 应用和游戏激励（CPA、CPD）任务信息页的标题区
 */
public class AppAndGameAlsoCpaAndCpdTitleView extends WindowTitleViewBase {
    public static final String objKey = "AppAndGameAlsoCpaAndCpdTitleView";

    public AppAndGameAlsoCpaAndCpdTitleView() {
        titleUiCode = "悬浮窗-激励层-标题";
        iconUiCode = "悬浮窗-激励层-图标";
        moneyUiCode = "悬浮窗-激励层-奖励金额";
    }
}
