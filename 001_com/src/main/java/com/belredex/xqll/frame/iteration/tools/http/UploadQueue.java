/*
 * Posts form fields to a URL on the shared worker pool and returns the response body.
 * beganAsynUpload registers the key, calls the static post on a worker, frees the key and posts
 * the outcome to the main thread. post encodes the map as a form body, sends it and reads the
 * whole reply into bytes.
 */
package com.belredex.xqll.frame.iteration.tools.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 上传队列：表单POST（application/x-www-form-urlencoded），成功时以字节返回服务器的回答
 */
public class UploadQueue extends HttpQueueBase {

    /**
     * 异步POST
     *
     * @param url      地址
     * @param key      请求KEY，同一KEY进行中时不重复发起
     * @param param    表单字段
     * @param size     内容长度（用于进度）
     * @param listener 回调
     * @param id       原样交回回调的参数
     */
    public boolean beganAsynUpload(final String url, final String key, final Map<String, String> param, final long size,
                                   final HttpListener listener, final Object id) {
        // While the same key is in progress, this returns false without sending anything or
        // calling the listener.
        if (!add(key, url)) {
            return false;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                byte[] result = null;
                // error starts empty rather than null because success is decided by result being
                // non-null, not by the message.
                String error = "";
                try {
                    // Resolves to the static two-argument post, not the inherited one-argument
                    // post that hands a Runnable to the main thread.
                    result = post(url, param);
                } catch (Exception e) {
                    error = e.toString();
                }
                remove(key);
                final byte[] data = result;
                final String msg = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            // No progress is reported while sending. On success, one onProgress
                            // call with size as both progress and total marks completion, followed
                            // by onSuccess.
                            listener.onProgress(url, size, size, id);
                            listener.onSuccess(url, data, id);
                        } else {
                            listener.onFailure(url, msg, id);
                        }
                    }
                });
            }
        });
        return true;
    }

    protected static byte[] post(String url, Map<String, String> param) throws Exception {
        StringBuilder body = new StringBuilder();
        // Builds key=value pairs joined by "&" in the map's iteration order. For example, a=1 and
        // b="x y" give "a=1&b=x+y". A null value is sent as empty.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod("POST");
        // setDoOutput must be set before getOutputStream can send a request body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            // The body is written and its stream closed before getResponseCode, which is the call
            // that waits for the server's answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                // A non-200 reply becomes a failure whose message contains "HTTP" and the status
                // code.
                throw new java.io.IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                // The whole reply is held in memory before it is returned.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
