/*
 * Throttles reward-video starts so that any two accepted starts are at least MIN_INTERVAL
 * milliseconds apart.
 */
package com.frame.abs.business.tool.v8;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 激励视频播放前的检查：防止连点，两次播放请求至少间隔MIN_INTERVAL毫秒
 */
public class RewardVideoCheckTool extends ToolsObjectBase {
    public static final long MIN_INTERVAL = 2000;
    private long lastStartTime = 0;

    /** 可以开始播放时返回true并记下这次的时间 */
    public synchronized boolean startCheck() {
        long now = SystemTool.currentTimeMillis();
        // A refused call does not update lastStartTime, so starts at 5000, 6500 and 7000 ms give
        // true, false and true.
        if (lastStartTime != 0 && now - lastStartTime < MIN_INTERVAL) {
            return false;
        }
        lastStartTime = now;
        return true;
    }
}
