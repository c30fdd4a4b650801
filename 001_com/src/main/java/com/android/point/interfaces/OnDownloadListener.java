/*
 * Progress callbacks for a download. Every call carries the url being downloaded, and totalLength
 * and progress are ints.
 */
package com.android.point.interfaces;

import java.io.File;

/**
 * 下载进度回调，url 为正在下载的地址。
 */
public interface OnDownloadListener {
    void onStart(int totalLength, String url);

    void onPause(String url);

    void onProgress(int progress, String url);

    void onSuccess(File file, String url);

    void onError(int errorCode, String message, String url);
}
