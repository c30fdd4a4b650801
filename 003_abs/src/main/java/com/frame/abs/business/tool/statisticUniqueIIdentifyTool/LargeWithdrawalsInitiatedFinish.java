package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：大额提现触发结束
 */
public class LargeWithdrawalsInitiatedFinish extends StatisticUniqueIdentifyBase {
}
