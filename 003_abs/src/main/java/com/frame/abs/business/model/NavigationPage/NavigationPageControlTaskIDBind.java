package com.frame.abs.business.model.NavigationPage;

import com.frame.abs.business.model.BusinessModelBase;

/**
 * 导航页控件与任务id的绑定：4.0首页代替了导航页（见NavigationPageManage），没有绑定任务的控件。
 */
public class NavigationPageControlTaskIDBind extends BusinessModelBase {
}
