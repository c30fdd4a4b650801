/*
 * Listener installed on the download engine. It forwards each event to DownloadHelper.listener,
 * which is read again on every event, so the engine can keep one long-lived listener while pages
 * come and go. Events that arrive while no page listener is set are dropped.
 */
package com.android.point;

import com.android.point.interfaces.OnDownloadListener;

import java.io.File;

/**
 * 引擎的下载事件转给当前页面的监听（DownloadHelper.listener，页面关闭后为空）。
 */
public class EngineDownloadListener implements OnDownloadListener {
    /**
     * Held so that the page listener is looked up when each event arrives, not captured once at
     * construction.
     */
    public final DownloadHelper helper;

    public EngineDownloadListener(DownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStart(int totalLength, String url) {
        if (helper.listener != null) {
            helper.listener.onStart(totalLength, url);
        }
    }

    @Override
    public void onPause(String url) {
        if (helper.listener != null) {
            helper.listener.onPause(url);
        }
    }

    @Override
    public void onProgress(int progress, String url) {
        if (helper.listener != null) {
            helper.listener.onProgress(progress, url);
        }
    }

    @Override
    public void onSuccess(File file, String url) {
        if (helper.listener != null) {
            helper.listener.onSuccess(file, url);
        }
    }

    @Override
    public void onError(int errorCode, String message, String url) {
        if (helper.listener != null) {
            helper.listener.onError(errorCode, message, url);
        }
    }
}
