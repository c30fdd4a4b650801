package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务人机校验结果
 */
public class TaskRobotResultStatisticUnique extends StatisticUniqueIdentifyBase {
}
