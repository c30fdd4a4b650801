/*
 * Title block of the floating window's CPL layer. It supplies the title, icon and money control
 * codes for the base setTitle.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.cpl;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowTitleViewBase;

/**
 * CPL任务信息页的标题区
 */
public class CplTitleView extends WindowTitleViewBase {
    public static final String objKey = "CplTitleView";

    public CplTitleView() {
        titleUiCode = "悬浮窗-CPL层-标题";
        iconUiCode = "悬浮窗-CPL层-图标";
        moneyUiCode = "悬浮窗-CPL层-奖励金额";
    }
}
