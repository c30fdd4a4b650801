package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：登录成功
 */
public class LoginSuccessStatisticUnique extends StatisticUniqueIdentifyBase {
}
