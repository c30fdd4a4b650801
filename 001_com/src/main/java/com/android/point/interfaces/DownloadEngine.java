package com.android.point.interfaces;

import java.io.File;

/**
 * 下载引擎：宿主可用 setDownloadEngine 换成自己的，未设置时用 SDK 自带的（FileDownloader）。
 */
public interface DownloadEngine {
    void setDownloadListener(OnDownloadListener listener);

    void removeDownloadListener();

    /** 把 url 下载到 file，进度报给已设置的监听。 */
    void startDownload(String url, File file);

    void stopAllDownload();
}
