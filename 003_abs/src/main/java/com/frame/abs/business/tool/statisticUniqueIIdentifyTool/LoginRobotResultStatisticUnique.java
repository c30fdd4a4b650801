package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：登录人机校验结果
 */
public class LoginRobotResultStatisticUnique extends StatisticUniqueIdentifyBase {
}
