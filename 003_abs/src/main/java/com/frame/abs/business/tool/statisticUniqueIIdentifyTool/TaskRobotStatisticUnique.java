package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务人机校验
 */
public class TaskRobotStatisticUnique extends StatisticUniqueIdentifyBase {
}
