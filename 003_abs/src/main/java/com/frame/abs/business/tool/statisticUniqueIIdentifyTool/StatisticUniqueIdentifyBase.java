/*
 * Holds one millisecond timestamp string per identifier object. getUniqueIIdentify creates it
 * lazily when empty, then returns the same value until createUniqueIIdentify is called again to
 * start a new process.
 */
package com.frame.abs.business.tool.statisticUniqueIIdentifyTool;

import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 统计唯一标识：一类统计（启动、登录、任务执行……）一次过程共用的标识，取建立时的时间（毫秒），
 * 统计发送器把它作为client_time，同一过程的统计由此归在一起。没建立过时取值即建立。
 */
public class StatisticUniqueIdentifyBase {
    protected String uniqueIIdentify = "";

    public void createUniqueIIdentify() {
        uniqueIIdentify = String.valueOf(SystemTool.currentTimeMillis());
    }

    public String getUniqueIIdentify() {
        if (SystemTool.isEmpty(uniqueIIdentify)) {
            createUniqueIIdentify();
        }
        return uniqueIIdentify;
    }
}
