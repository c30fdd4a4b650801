/*
 * Downloads a URL to a local file on the shared worker pool. beganAsynDowload registers the key
 * and runs download on a worker. It then frees the key and posts onSuccess or onFailure to the
 * main thread. download streams the body into localPath plus ".tmp", posting onProgress for each
 * chunk, and moves the finished file into place by renaming it.
 */
package com.belredex.xqll.frame.iteration.tools.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载队列：GET下载到本地文件（先写临时文件，完成后改名），成功时回调本地路径
 */
public class Download extends HttpQueueBase {

    /**
     * 异步下载
     *
     * @param url       地址
     * @param key       请求KEY，同一KEY进行中时不重复发起
     * @param localPath 保存路径，目录不存在时建立
     * @param listener  回调
     * @param id        原样交回回调的参数
     */
    public boolean beganAsynDowload(final String url, final String key, final String localPath, final HttpListener listener,
                                    final Object id) {
        // While the same key is in progress, this returns false without starting a second download
        // or calling the listener.
        if (!add(key, url)) {
            return false;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    download(url, localPath, listener, id);
                } catch (Exception e) {
                    error = e.toString();
                }
                // The key is freed before the result is posted, so the listener may start the same
                // key again from inside its callback.
                remove(key);
                final String msg = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A null message marks success; on failure it holds the exception's
                        // toString text.
                        if (msg == null) {
                            listener.onSuccess(url, localPath, id);
                        } else {
                            listener.onFailure(url, msg, id);
                        }
                    }
                });
            }
        });
        return true;
    }

    private void download(final String url, String localPath, final HttpListener listener, final Object id) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // Any status other than 200 fails before any file is created.
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and it is passed to onProgress
            // unchanged.
            final long total = connection.getContentLengthLong();
            File target = new File(localPath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            // Writing to a ".tmp" sibling keeps a partial body away from localPath; for example,
            // "a/b.apk" is written as "a/b.apk.tmp".
            File temp = new File(localPath + ".tmp");
            long done = 0;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    out.write(chunk, 0, n);
                    done += n;
                    // Copied into a final local so that each posted progress call reports the byte
                    // count reached at its own chunk.
                    final long progress = done;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(url, progress, total, id);
                        }
                    });
                }
            }
            // An existing file at localPath is deleted first so the rename can take its place. If
            // the rename still fails, the download is reported as failed.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("rename failed: " + localPath);
            }
        } finally {
            connection.disconnect();
        }
    }
}
