/*
 * Counts requests per ad code, keyed by AdBaseTool.getAdObjKey, and limits them per local calendar
 * day. Limits set by setMaxNum persist, while counts are cleared by resetOnNewDay, which each
 * synchronized method calls first.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdManage;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * 每个广告代码每天的请求次数上限（广告配置maxShowNum，0或没有为不限），跨天重新计
 */
public class AdShowCountTool extends ToolsObjectBase {
    public static final String objKey = "AdShowCountTool";
    private final HashMap<String, Integer> counts = new HashMap<>();
    private final HashMap<String, Integer> maxNums = new HashMap<>();
    private long day = -1;

    public void setMaxNum(AdBaseTool tool, int maxNum) {
        maxNums.put(tool.getAdObjKey(), maxNum);
    }

    public synchronized boolean isCanShow(AdBaseTool tool) {
        resetOnNewDay();
        Integer max = maxNums.get(tool.getAdObjKey());
        // A limit of 0, a negative limit or no limit means unlimited; with a limit of 3, counts 0
        // to 2 pass and 3 is refused.
        if (max == null || max <= 0) {
            return true;
        }
        Integer count = counts.get(tool.getAdObjKey());
        return count == null || count < max;
    }

    public synchronized void addCount(AdBaseTool tool) {
        resetOnNewDay();
        Integer count = counts.get(tool.getAdObjKey());
        counts.put(tool.getAdObjKey(), count == null ? 1 : count + 1);
    }

    public synchronized int getCount(AdBaseTool tool) {
        resetOnNewDay();
        Integer count = counts.get(tool.getAdObjKey());
        return count == null ? 0 : count;
    }

    private void resetOnNewDay() {
        long now = SystemTool.currentTimeMillis();
        // Day number in local time: the zone offset is added before dividing by a day in
        // milliseconds, so the day changes at local midnight rather than at UTC midnight.
        long today = (now + TimeZone.getDefault().getOffset(now)) / (24L * 3600 * 1000);
        if (today != day) {
            day = today;
            // Only the counts are cleared; the limits stay.
            counts.clear();
        }
    }
}
