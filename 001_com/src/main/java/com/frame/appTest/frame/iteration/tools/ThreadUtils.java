/*
 * Runs work off the calling thread on one shared, unbounded cached pool whose threads are daemon
 * threads named ThreadUtils-pool, so they do not keep the JVM alive. A Callable variant returns a
 * Future, and a third entry point passes through the pool only to post the task to the main
 * looper.
 */
package com.frame.appTest.frame.iteration.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程工具：后台线程池执行任务，或经线程池把任务交回主线程
 */
public class ThreadUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadUtils-pool");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * 在线程池中执行
     */
    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    /**
     * 在线程池中执行，返回结果的Future
     */
    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    /**
     * 由线程池把任务投递到主线程执行
     */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        // The runnable itself runs on the main thread; the pool thread only creates a main-looper
        // Handler and posts to it, so ordering against other main-thread work follows the message
        // queue.
        POOL.execute(() -> new Handler(Looper.getMainLooper()).post(runnable));
    }
}
