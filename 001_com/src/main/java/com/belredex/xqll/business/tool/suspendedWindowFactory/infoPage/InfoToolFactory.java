/*
 * Maps a task's type and billing type to a registry key or mode name; both methods check taskType
 * "audit" first.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage;

import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 按任务类型和计费类型选悬浮窗信息工具：audit为审核，game为游戏，其它为应用；
 * 应用任务计费类型不为"0"时为CPL
 */
public class InfoToolFactory extends ToolsObjectBase {
    public static final String objKey = "InfoToolFactory";

    public InfoToolBase getInfoTool(String taskType, String billingType) {
        String key;
        // Type wins over billing here: a game task with billingType "1" still gets
        // GameCpaInfoTool, and only other types look at billingType.
        if ("audit".equals(taskType)) {
            key = "AuditCpaInfoTool";
        } else if ("game".equals(taskType)) {
            key = "GameCpaInfoTool";
        } else if ("0".equals(billingType)) {
            key = "AppCpaInfoTool";
        } else {
            key = "AppCplInfoTool";
        }
        return (InfoToolBase) Factoray.getInstance().getTool(key);
    }

    /**
     * 信息页模式：cpl（CPL任务）、audit（审核）、cpa（应用与游戏的激励任务）
     */
    public String getPageMode(String taskType, String billingType) {
        if ("audit".equals(taskType)) {
            return "audit";
        }
        // Game tasks do follow billingType here: "0" gives cpa, and any other value, null
        // included, gives cpl.
        return "0".equals(billingType) ? "cpa" : "cpl";
    }
}
