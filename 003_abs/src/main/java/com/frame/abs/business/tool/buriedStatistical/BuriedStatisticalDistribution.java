/*
 * Maps a tracking key to a behavior type, source key and message type, and makes one statistics
 * send. send fetches the TaskExeStart unique identifier and sets it as the sender's timestamp
 * object before dispatching. Every branch, known key or not, uses that same identifier, so all
 * these events group with the current task-execution process.
 */
package com.frame.abs.business.tool.buriedStatistical;

import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.HashMap;

/**
 * 埋点分发：按埋点名把业务里的埋点转成统计发送器的统计信息
 */
public class BuriedStatisticalDistribution extends ToolsObjectBase {

    /**
     * @param buriedKey 埋点名，如basicIntroductionVideoShowMsg（任务介绍视频展示）
     * @param param     埋点参数，taskId等
     */
    public void start(String buriedKey, HashMap<String, Object> param) {
        if (buriedKey == null) {
            return;
        }
        // A missing param map or taskId becomes "0", so the source id passed on is never null.
        String taskId = getParam(param, "taskId");
        switch (buriedKey) {
            case "basicIntroductionVideoShowMsg":
                send("TaskExeStart", "appTaskVideo", taskId, "task_video", "m_action_single_app_task_video_show");
                break;
            case "basicIntroductionVideoCloseMsg":
                send("TaskExeStart", "appTaskVideo", taskId, "task_video", "m_action_single_app_task_video_close");
                break;
            default:
                // 未登记的埋点按名原样上报
                send("TaskExeStart", "appBuried", taskId, "task_buried", buriedKey);
                break;
        }
    }

    private void send(String uniqueKey, String behaviorType, String sourceId, String sourceKey, String msgType) {
        StatisticUniqueIIdentifyManage identifyManage = (StatisticUniqueIIdentifyManage) Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
        StatisticalSendTool sendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
        String identify;
        // This getter takes a key and may throw. On any exception the identifier is created for
        // that key and read again, and a second failure propagates to the caller of start.
        try {
            identify = identifyManage.getUniqueIIdentify(uniqueKey);
        } catch (Exception e) {
            // 该类统计标识还没建立时先建立
            identifyManage.createUniqueIIdentify(uniqueKey);
            identify = identifyManage.getUniqueIIdentify(uniqueKey);
        }
        sendTool.setObjectTimestamp(identify);
        sendTool.setBehaviorType(behaviorType);
        // The last two arguments are fixed at "0" for every tracking point.
        sendTool.sendStatisticsMessage(sourceId, sourceKey, msgType, "0", "0");
    }

    private String getParam(HashMap<String, Object> param, String key) {
        if (param == null || param.get(key) == null) {
            return "0";
        }
        return String.valueOf(param.get(key));
    }
}
