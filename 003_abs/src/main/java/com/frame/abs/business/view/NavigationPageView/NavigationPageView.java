package com.frame.abs.business.view.NavigationPageView;

import com.frame.abs.business.view.BusinessViewBase;

/**
 * 导航页（主页面）视图：4.0首页代替了导航页（见NavigationPageManage），没有控件要显示。
 */
public class NavigationPageView extends BusinessViewBase {
}
