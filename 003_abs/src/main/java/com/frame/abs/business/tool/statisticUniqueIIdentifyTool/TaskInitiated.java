package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务触发
 */
public class TaskInitiated extends StatisticUniqueIdentifyBase {
}
