package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：任务完成领取提现
 */
public class TaskFinishGetWithdrawal extends StatisticUniqueIdentifyBase {
}
