package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：启动
 */
public class StartStatisticUnique extends StatisticUniqueIdentifyBase {
}
