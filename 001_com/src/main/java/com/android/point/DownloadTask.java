/*
 * Resolves a download URL off the main thread. It sends requests without automatic redirect
 * following and walks the Location headers itself. It then posts the original URL and the final
 * URL to the request's RedirectHandler on the main thread.
 */
package com.android.point;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台跟随跳转（最多 5 次）得出最终下载地址，回到主线程交给 RedirectHandler；出错时用原地址。
 */
public class DownloadTask implements Runnable {
    public final DownloadRequest request;
    public final Context context;

    public DownloadTask(DownloadRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        String url = request.url;
        try {
            // At most five requests are made; if all five redirect, the URL after the fifth hop is
            // used without being fetched.
            for (int i = 0; i < 5; i++) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int code;
                String location;
                try {
                    // Redirects are followed by hand, so that relative Location values can be
                    // resolved and the number of hops can be capped.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    code = conn.getResponseCode();
                    location = conn.getHeaderField("Location");
                } finally {
                    conn.disconnect();
                }
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                url = new URL(new URL(url), location).toString();
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
        final String finalUrl = url;
        // The post puts the callback on the main thread, where it starts activities and calls the
        // engine.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.callback.onRedirectUrl(request.url, finalUrl);
            }
        });
    }
}
