package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

/**
 * 统计唯一标识：挑战游戏完成
 */
public class ChallengeExeFinish extends StatisticUniqueIdentifyBase {
}
