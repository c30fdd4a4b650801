package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：大额提现触发
 */
public class LargeWithdrawalsInitiated extends StatisticUniqueIdentifyBase {
}
