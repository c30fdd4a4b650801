/*
 * Registers under its own key; game task info uses the inherited AppCpaInfoTool logic, with phases
 * taken from award types.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.game;

import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.app.AppCpaInfoTool;

/**
 * 游戏激励（CPA）任务的悬浮窗信息：与应用任务相同，按奖励类型的阶段整理
 */
public class GameCpaInfoTool extends AppCpaInfoTool {
    public static final String objKey = "GameCpaInfoTool";
}
