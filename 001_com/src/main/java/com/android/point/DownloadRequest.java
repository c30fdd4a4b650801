/*
 * Holder passed to DownloadTask; both fields must be set before the task runs.
 */
package com.android.point;

/**
 * 一次下载：原地址，以及得出最终地址后要通知的 RedirectHandler。
 */
public class DownloadRequest {
    public String url;
    public RedirectHandler callback;
}
