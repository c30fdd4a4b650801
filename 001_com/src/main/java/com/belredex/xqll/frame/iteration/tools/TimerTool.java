/*
 * Runs a repeating callback on the main thread through a Handler. openTimer resets the count and
 * posts tick after delyTime. Each tick reports the running count with the object's key, then
 * reposts itself after spaceTime until runCount ticks have run. closeTimer removes any pending
 * tick.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 计时器（主线程）：延时delyTime毫秒后每隔spaceTime毫秒回调一次，runCount为0时不限次数
 */
public class TimerTool extends ToolsObjectBase {

    public interface TimerCallback {
        void onTimer(String tag, int count);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delyTime = 0;
    private long spaceTime = 1000;
    private int runCount = 0;
    private int count = 0;
    private TimerCallback callBack;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count++;
            if (callBack != null) {
                callBack.onTimer(getKey(), count);
            }
            // With runCount 3, the ticks report counts 1, 2 and 3 and then stop; with 0 they
            // repeat until closeTimer.
            if (runCount == 0 || count < runCount) {
                handler.postDelayed(this, spaceTime);
            }
        }
    };

    public void setDelyTime(long delyTime) {
        this.delyTime = delyTime;
    }

    public void setSpaceTime(long spaceTime) {
        this.spaceTime = spaceTime;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public void setCallBack(TimerCallback callBack) {
        this.callBack = callBack;
    }

    public void openTimer() {
        // Removing any pending tick first keeps a second openTimer call from running two chains of
        // ticks at once.
        handler.removeCallbacks(tick);
        count = 0;
        handler.postDelayed(tick, delyTime);
    }

    public void closeTimer() {
        handler.removeCallbacks(tick);
    }
}
