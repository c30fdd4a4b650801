/*
 * Registers under its own key and builds info exactly as AppCpaInfoTool does.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.app;

/**
 * 应用赚钱（CPL）任务的悬浮窗信息：奖励按阶段列出（阶段名、阶段奖励），步骤为阶段说明
 */
public class AppCplInfoTool extends AppCpaInfoTool {
    public static final String objKey = "AppCplInfoTool";
}
