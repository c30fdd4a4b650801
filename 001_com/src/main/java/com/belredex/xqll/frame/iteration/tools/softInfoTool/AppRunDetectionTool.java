/*
 * Sums one package's foreground time from UsageStatsManager over a time range. It returns 0 when
 * the context or package is missing, the API is below 22, or the service is unavailable.
 */
package com.belredex.xqll.frame.iteration.tools.softInfoTool;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.List;

/**
 * 应用使用时长：由系统的使用情况统计得出（需要使用情况访问权限，没有时为0）
 */
public class AppRunDetectionTool extends ToolsObjectBase {

    /**
     * 应用在[startTime, endTime]（毫秒）内位于前台的总时长（毫秒）
     */
    public long getAppDurationLong(Context context, String packageName, long startTime, long endTime) {
        if (context == null || packageName == null || Build.VERSION.SDK_INT < 22) {
            return 0;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return 0;
        }
        // INTERVAL_BEST can return several buckets for one package, so every matching entry is
        // added; for example, buckets of 600000 and 300000 ms give 900000.
        List<UsageStats> list = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime);
        long total = 0;
        if (list != null) {
            for (UsageStats stats : list) {
                if (packageName.equals(stats.getPackageName())) {
                    total += stats.getTotalTimeInForeground();
                }
            }
        }
        return total;
    }
}
