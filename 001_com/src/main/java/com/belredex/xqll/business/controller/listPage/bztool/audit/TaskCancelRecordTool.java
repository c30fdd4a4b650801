/*
 * Counts cancellations per task key for the current day and blocks a task once its count reaches
 * MAX_CANCEL_NUM. Both public methods call checkDay first, so the counts reset lazily on the first
 * call after the date string changes. Nothing resets them on a timer.
 */
package com.belredex.xqll.business.controller.listPage.bztool.audit;

import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.HashMap;

/**
 * 取消任务记录：同一任务当天取消MAX_CANCEL_NUM次后，当天不能再做（列表里也不显示）
 */
public class TaskCancelRecordTool extends ToolsObjectBase {
    public static final int MAX_CANCEL_NUM = 3;

    /**
     * Maps a task key to its cancel count. It holds entries only for the day stored in day.
     */
    protected final HashMap<String, Integer> cancelNum = new HashMap<>();
    /**
     * Starts empty, so the first checkDay always sets the day and clears the map, which is already
     * empty.
     */
    protected String day = "";

    protected void checkDay() {
        // Current seconds are formatted as yyyyMMdd and compared as a string. Any change of date,
        // forward or backward, clears all counts.
        String today = SystemTool.timeSecendToString(SystemTool.currentTimeMillis() / 1000L, "yyyyMMdd");
        if (!today.equals(day)) {
            day = today;
            cancelNum.clear();
        }
    }

    public void addCancelNum(String taskObjKey) {
        checkDay();
        Integer num = cancelNum.get(taskObjKey);
        cancelNum.put(taskObjKey, num == null ? 1 : num + 1);
    }

    public boolean isCanExecute(String taskObjKey) {
        checkDay();
        Integer num = cancelNum.get(taskObjKey);
        // With MAX_CANCEL_NUM at 3, counts of 0, 1 and 2 allow the task. The third cancel stores 3
        // and blocks the task until the date changes.
        return num == null || num < MAX_CANCEL_NUM;
    }
}
