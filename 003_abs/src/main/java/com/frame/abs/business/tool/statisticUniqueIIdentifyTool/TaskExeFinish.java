package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务执行完成
 */
public class TaskExeFinish extends StatisticUniqueIdentifyBase {
}
