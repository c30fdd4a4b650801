/*
 * Runs a one-shot timeout on the main thread. start schedules timeOut after verifyTime
 * milliseconds and stop cancels it, so the callback fires only if stop is not called in time. The
 * setters return this, so calls can be chained before start.
 */
package com.frame.abs.frame.iteration.tools;

import android.os.Handler;
import android.os.Looper;

import com.frame.abs.frame.base.ToolsObjectBase;

/**
 * 超时检测：start后verifyTime毫秒内没有stop，就在主线程回调verifyFinish。
 * 工具键为"TimeOutVerifyTool_<名字>"。
 */
public class TimeOutVerifyTool extends ToolsObjectBase {

    public interface VerifyCallback {
        void verifyFinish(String key);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to 10 s. A new value takes effect from the next start.
     */
    private long verifyTime = 10000L;
    private VerifyCallback callback;

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            // Without a callback the timeout passes silently.
            if (callback != null) {
                callback.verifyFinish(getKey());
            }
        }
    };

    public TimeOutVerifyTool setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
        return this;
    }

    public TimeOutVerifyTool setCallback(VerifyCallback callback) {
        this.callback = callback;
        return this;
    }

    /** 开始计时（重复调用时重新计时） */
    public TimeOutVerifyTool start() {
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, verifyTime);
        return this;
    }

    public void stop() {
        handler.removeCallbacks(timeOut);
    }
}
