package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务触发后完成任务
 */
public class TaskInitiatedFinishTask extends StatisticUniqueIdentifyBase {
}
