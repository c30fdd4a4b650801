package com.frame.abs.business.controller.NavigationPageManage;

import com.frame.abs.business.controller.BusinessControllerBase;

/**
 * 导航页（底部目录结构）模块：v8启动结束在4.0首页，首页的底部Tab（BottomBzDeal：首页、正在玩、签到、发现、我的）
 * 代替了它，没有消息打开导航页；排行由首页的每日榜（EveryDayRankDeal）下载和显示，任务中心由"我的"的去赚金币打开。
 */
public class NavigationPageManage extends BusinessControllerBase {
}
