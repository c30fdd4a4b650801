package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：业务执行开始
 */
public class BusinessExeStart extends StatisticUniqueIdentifyBase {
}
