package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务触发结束
 */
public class TaskInitiatedFinish extends StatisticUniqueIdentifyBase {
}
