/*
 * Repeats a callback on the main thread. openTimer resets the count and posts tick. Each tick
 * reposts itself until runCount is reached or closeTimer clears running.
 */
package com.frame.abs.frame.iteration.tools;

import android.os.Handler;
import android.os.Looper;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 定时器：每隔delyTime毫秒在主线程回调一次，运行runCount次后停止（0为不限次数）。
 * 工具键为"TimerTool_<名字>"，回调的名字即该键。
 */
public class TimerTool extends ToolsObjectBase {

    public interface TimerCallback {
        void onTimer(String pTimerName, int pInner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delyTime = 1000;
    private int runCount = 0;
    private int count = 0;
    private TimerCallback callBack;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            count++;
            // With runCount 3 and delyTime 1000, ticks run at about 1 s, 2 s and 3 s with counts
            // 1, 2 and 3, and the third tick stops the timer. A runCount of 0 or below never stops
            // it.
            boolean last = runCount > 0 && count >= runCount;
            if (last) {
                running = false;
            } else {
                // The next tick is posted before the callback runs, so a callback that calls
                // closeTimer still removes it.
                handler.postDelayed(this, delyTime);
            }
            if (callBack != null) {
                callBack.onTimer(getKey(), count);
            }
        }
    };

    public void setDelyTime(int delyTime) {
        this.delyTime = delyTime;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public void setCallBack(TimerCallback callBack) {
        this.callBack = callBack;
    }

    /** 开启（已开启的重新计数） */
    public void openTimer() {
        handler.removeCallbacks(tick);
        count = 0;
        running = true;
        handler.postDelayed(tick, delyTime);
    }

    public void closeTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
