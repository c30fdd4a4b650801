package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：大额提现点击完成
 */
public class LargeWithdrawalClickFinsh extends StatisticUniqueIdentifyBase {
}
