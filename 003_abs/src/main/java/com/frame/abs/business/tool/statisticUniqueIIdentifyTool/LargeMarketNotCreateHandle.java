/*
 * Returns the current millisecond time on every call and ignores the stored identifier, so each
 * event gets its own time value.
 */
package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 统计唯一标识：大盘统计中不单独建立过程的事件，每次取值都是当时的时间
 */
public class LargeMarketNotCreateHandle extends StatisticUniqueIdentifyBase {
    @Override
    public String getUniqueIIdentify() {
        return String.valueOf(SystemTool.currentTimeMillis());
    }
}
