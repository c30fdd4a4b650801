/*
 * Tells whether the current minute of the day falls inside any of a task's allowed periods. Each
 * period is split on "-", and minutes() turns each end into minutes since midnight. The result is
 * compared with now, and the first matching period wins. Malformed periods are skipped, so the
 * task is refused only when at least one period parsed and none contains now.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.Calendar;

/**
 * 任务的可做时段：任务的periods为"HH:mm-HH:mm"（多个用逗号分开），空为全天可做；
 * 结束早于开始的时段跨过零点
 */
public class TaskExecuteTimeVerifyTool extends ToolsObjectBase {

    public boolean isExecuteTime(TaskBase taskBase) {
        String periods = taskBase == null ? "" : taskBase.getPeriods();
        if (SystemTool.isEmpty(periods)) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemTool.currentTimeMillis());
        // Minutes since midnight in the device's default time zone, e.g. 14:05 gives 845.
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        boolean isFormat = false;
        for (String period : periods.split(",")) {
            String[] range = period.trim().split("-");
            if (range.length != 2) {
                continue;
            }
            int start = minutes(range[0]);
            int end = minutes(range[1]);
            if (start < 0 || end < 0) {
                continue;
            }
            isFormat = true;
            // Both ends are inclusive. Example for "22:00-02:00": start 1320 > end 120, so 23:30
            // (1410) and 01:00 (60) are in, while 12:00 (720) is out.
            boolean isIn = start <= end ? now >= start && now <= end : now >= start || now <= end;
            if (isIn) {
                return true;
            }
        }
        // 时段写错时不限制
        return !isFormat;
    }

    /**
     * Parses "HH" or "HH:mm" into minutes, returning -1 for any parse error or out-of-range part.
     * Hour 24 is accepted, so "24:00" gives 1440, which as an end covers up to 23:59.
     */
    protected int minutes(String time) {
        String[] parts = time.trim().split(":");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            if (hour < 0 || hour > 24 || minute < 0 || minute > 59) {
                return -1;
            }
            return hour * 60 + minute;
        } catch (Exception e) {
            return -1;
        }
    }
}
