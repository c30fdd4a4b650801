/*
 * Turns messages sent to an id ending in "StatisticsId" into task statistics. The part of the id
 * before the suffix becomes the action name, and the TaskBase found under "taskBase" in the
 * parameter map is reported through TaskStatisticsManage with its CPA phase key.
 */
package com.belredex.xqll.business.controller.statisticalFactory;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.statisticsTool.taskStatistics.TaskStatisticsManage;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.Map;

/**
 * 统计监控（收到全部消息）：发给"<行为>StatisticsId"、参数带taskBase的消息作为任务统计上报，
 * 行为为去掉"StatisticsId"的部分（ListShow、StartTask、StartDownload、DownloadSuc、OpenApp、CancelTask）
 */
public class StatisticFactory extends BussinessObjectBase {
    public static final String ID_SUFFIX = "StatisticsId";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        // A bare "StatisticsId" is rejected so the action name is never empty.
        if (msgUid == null || !msgUid.endsWith(ID_SUFFIX) || msgUid.length() == ID_SUFFIX.length()) {
            return false;
        }
        // Messages without a ControlMsgParam holding a map, or without a TaskBase in it, return
        // false and are left to other receivers.
        if (!(obj instanceof ControlMsgParam) || !(((ControlMsgParam) obj).getParam() instanceof Map)) {
            return false;
        }
        Object task = ((Map<?, ?>) ((ControlMsgParam) obj).getParam()).get("taskBase");
        if (!(task instanceof TaskBase)) {
            return false;
        }
        TaskBase taskBase = (TaskBase) task;
        TaskStatisticsManage manage = (TaskStatisticsManage) Factoray.getInstance().getTool("TaskStatisticsManage");
        manage.sendMsg(taskBase, taskBase.getCpaCanPlayPhaseObjKey(), "",
                msgUid.substring(0, msgUid.length() - ID_SUFFIX.length()));
        return true;
    }
}
