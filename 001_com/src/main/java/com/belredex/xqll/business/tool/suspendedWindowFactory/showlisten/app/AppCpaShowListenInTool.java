/*
 * Holds one timing session in memory. startListen records the package, required seconds and start
 * time, stopListen resets all three, and the getters derive elapsed and remaining seconds from the
 * wall clock. A new startListen replaces any running session.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.showlisten.app;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 应用激励任务的体验计时：开始任务时记下应用包名、开始时间和要求的体验时长（秒），
 * 悬浮窗据此显示已体验多久、是否达标
 */
public class AppCpaShowListenInTool extends ToolsObjectBase {
    public static final String objKey = "AppCpaShowListenInTool";

    protected String packageName = "";
    /**
     * Zero means no session, and isListening relies on this.
     */
    protected long startTime = 0;
    protected long needSecond = 0;

    public void startListen(String packageName, long needSecond) {
        this.packageName = packageName == null ? "" : packageName;
        // A negative requirement is clamped to 0, so such a session reaches its time at once.
        this.needSecond = Math.max(0, needSecond);
        this.startTime = System.currentTimeMillis();
    }

    public void stopListen() {
        packageName = "";
        startTime = 0;
        needSecond = 0;
    }

    public boolean isListening() {
        return startTime > 0;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 已体验的秒数，没有在计时时为0
     */
    public long getPlaySecond() {
        // Whole seconds, truncated: 2.9 s elapsed reads as 2.
        return startTime <= 0 ? 0 : (System.currentTimeMillis() - startTime) / 1000;
    }

    /**
     * 还要体验的秒数
     */
    public long getRemainSecond() {
        return Math.max(0, needSecond - getPlaySecond());
    }

    public boolean isReachTime() {
        // Needs a running session; needSecond 30 with 31 s elapsed gives remain max(0, -1) = 0 and
        // so true.
        return isListening() && getRemainSecond() == 0;
    }
}
