package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：挑战游戏开始
 */
public class ChallengeExeStart extends StatisticUniqueIdentifyBase {
}
