package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：业务执行完成
 */
public class BusinessExeFinish extends StatisticUniqueIdentifyBase {
}
