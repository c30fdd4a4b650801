package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：登录人机校验
 */
public class LoginRobotStatisticUnique extends StatisticUniqueIdentifyBase {
}
