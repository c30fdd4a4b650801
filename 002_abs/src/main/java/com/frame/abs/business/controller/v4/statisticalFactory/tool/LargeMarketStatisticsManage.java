/*
 * Reports one milestone of the startup and login flow to the statistics tool, tagged with the
 * statistics identifier for the current launch. The identifier is created on first use, and any
 * failure in reporting is swallowed so the flow goes on.
 */
package com.frame.abs.business.controller.v4.statisticalFactory.tool;

import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 大盘统计：启动、登录等流程的各个节点（m_action_app_user_*）按本次启动的统计标识上报
 */
public class LargeMarketStatisticsManage extends ToolsObjectBase {
    public static final String UNIQUE_KEY = "StartStatisticUnique";

    /**
     * @param msgType 统计类型，如m_action_app_user_start_login
     */
    public void startSend(String msgType) {
        try {
            StatisticUniqueIIdentifyManage identifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
            String identify;
            try {
                // Reading a missing identifier throws, and the catch creates it and reads it
                // again, so the first report of a launch sets up the identifier for all later
                // ones.
                identify = identifyManage.getUniqueIIdentify(UNIQUE_KEY);
            } catch (Exception e) {
                identifyManage.createUniqueIIdentify(UNIQUE_KEY);
                identify = identifyManage.getUniqueIIdentify(UNIQUE_KEY);
            }
            StatisticalSendTool sendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
            // The launch identifier is stored as the object timestamp, so every milestone of one
            // launch shares the same value.
            sendTool.setObjectTimestamp(identify);
            sendTool.setBehaviorType("appLargeMarket");
            // Errors inside the catch branch, such as a second read failing, also end up in the
            // outer catch and are dropped.
            sendTool.sendStatisticsMessage("0", "app_large_market", msgType, "0", "0");
        } catch (Exception e) {
            // 统计失败不影响流程
        }
    }
}
