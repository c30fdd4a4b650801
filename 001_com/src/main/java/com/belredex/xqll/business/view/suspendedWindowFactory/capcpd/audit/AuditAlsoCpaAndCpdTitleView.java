/*
 * Title block of the floating window's audit layer. It supplies the title, icon and money control
 * codes for the base setTitle.
 */
package com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit;

import com.belredex.xqll.business.view.suspendedWindowFactory.WindowTitleViewBase;

/**
 * 审核任务信息页的标题区
 */
public class AuditAlsoCpaAndCpdTitleView extends WindowTitleViewBase {
    public static final String objKey = "AuditAlsoCpaAndCpdTitleView";

    public AuditAlsoCpaAndCpdTitleView() {
        titleUiCode = "悬浮窗-审核层-标题";
        iconUiCode = "悬浮窗-审核层-图标";
        moneyUiCode = "悬浮窗-审核层-奖励金额";
    }
}
