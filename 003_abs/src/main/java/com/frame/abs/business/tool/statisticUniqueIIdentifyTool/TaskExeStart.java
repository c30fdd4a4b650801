package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务执行开始
 */
public class TaskExeStart extends StatisticUniqueIdentifyBase {
}
