/*
 * Keeps the second at which each ad position code was last shown, and looks up each position's
 * minimum gap from the ADPositionManage configuration. CodeAdIntervalVerify combines the two to
 * decide whether a position may show again.
 */
package com.frame.abs.business.model.v8.adInterval;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.adManage.ADPositionManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位展示间隔数据：每个广告位最后一次展示的时间（秒），间隔（秒）取广告位配置的showInterval
 */
public class CodeAdIntervalDataManage extends BusinessModelBase {
    public static final String objKey = "CodeAdIntervalDataManage";
    /**
     * Keyed by position code, with whole seconds as values; the map is held only in memory.
     */
    private final HashMap<String, Long> lastShowTimeMap = new HashMap<>();

    /** 记下广告位这次展示的时间 */
    public synchronized void setLastShowTime(String uiCode) {
        // Millisecond time is divided down to whole seconds, so 125999 ms is stored as 125.
        lastShowTimeMap.put(uiCode, SystemTool.currentTimeMillis() / 1000);
    }

    /** 最后一次展示的时间（秒），没展示过为0 */
    public synchronized long getLastShowTime(String uiCode) {
        Long time = lastShowTimeMap.get(uiCode);
        return time == null ? 0 : time;
    }

    /** 广告位的展示间隔（秒）：配置的第一个广告的showInterval，没有配置为0 */
    public long getIntervalTime(String uiCode) {
        ADPositionManage config = (ADPositionManage) Factoray.getInstance().getModel("ADPositionManage");
        List<Map<String, String>> positions = config.findAdList(uiCode);
        // The first entry with a non-empty showInterval decides. " 30 " gives 30, while a value
        // such as "3a" gives 0 without checking later entries.
        for (Map<String, String> position : positions) {
            String interval = position.get("showInterval");
            if (interval != null && !interval.isEmpty()) {
                try {
                    return Long.parseLong(interval.trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
