/*
 * Shared base of Download and UploadQueue. It holds a lazily built fixed thread pool, a map of
 * keys in flight guarded by the instance lock, and a main-thread Handler that delivers callbacks.
 */
package com.belredex.xqll.frame.iteration.tools.http;

import android.os.Handler;
import android.os.Looper;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP队列的共同部分：按KEY登记进行中的请求（同一KEY进行中时不重复发起），在工作线程执行，
 * 回调交回主线程
 */
public class HttpQueueBase extends ToolsObjectBase {
    /**
     * Used as both the connect and the read timeout, in milliseconds, which is 15 seconds each.
     */
    public static final int TIMEOUT = 15000;
    protected int size = 3;
    protected ExecutorService executor;
    protected final HashMap<String, String> m_mapHttpRequst = new HashMap<>();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 同时进行的请求数
     */
    public synchronized void setSize(int size) {
        // Takes effect only before the pool exists. Once executor() has built it, later calls are
        // ignored, as are 0 and negative sizes.
        if (size > 0 && executor == null) {
            this.size = size;
        }
    }

    protected synchronized ExecutorService executor() {
        if (executor == null) {
            // Daemon threads do not keep the process alive on their own.
            executor = Executors.newFixedThreadPool(size, runnable -> {
                Thread thread = new Thread(runnable, "belredex-http");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    /**
     * 登记一个请求，同一KEY还在进行时返回false
     */
    protected synchronized boolean add(String key, String url) {
        // The url is stored, but only the key decides duplicates, so two keys with the same url
        // both run.
        if (m_mapHttpRequst.containsKey(key)) {
            return false;
        }
        m_mapHttpRequst.put(key, url);
        return true;
    }

    protected synchronized void remove(String key) {
        m_mapHttpRequst.remove(key);
    }

    protected void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
