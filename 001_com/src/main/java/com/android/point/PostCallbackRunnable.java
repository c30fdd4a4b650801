/*
 * Wraps a CallbackTask so that an exception thrown by the task is logged instead of escaping the
 * Handler.
 */
package com.android.point;

/**
 * 在主线程执行 CallbackTask，异常只记日志。
 */
public class PostCallbackRunnable implements Runnable {
    public final CallbackTask task;

    public PostCallbackRunnable(CallbackTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.onCallback();
        } catch (Throwable e) {
            Logger.log(e);
        }
    }
}
