/*
 * Sends requests through one shared OkHttpClient. Each instance holds a key, a listener and a
 * callback parameter, and setKey and setCallBack must be called before the async methods, because
 * each request captures them when it is queued. Later changes do not affect requests already
 * queued. The synchronous methods hand back the raw Response. The async methods read the body into
 * memory, and downFile streams the body to a file.
 */
package com.frame.abs.frame.iteration.tools.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用okhttp发出请求。异步结果在okhttp的线程上回调setCallBack给的监听器，key为setKey给的值：
 * 内存结果先回调字节、再回调文本；下载完成回调保存路径；非2xx应答和网络错误回调onFailure。
 */
public class OkHttpUtil {
    /**
     * Built lazily on first use and then reused by every instance.
     */
    private static OkHttpClient client;

    private HttpListener callBack;
    private Object callBackParam;
    private String key = "";

    /**
     * Synchronized so that concurrent first calls build only one client. The timeouts are in
     * seconds and come from the HttpRequst constants.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(HttpRequst.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(HttpRequst.READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(HttpRequst.WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public void setCallBack(HttpListener callBack, Object param) {
        this.callBack = callBack;
        this.callBackParam = param;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** 同步GET */
    public Response getData(String url) throws IOException {
        // The status code is not checked, and the caller owns the Response and must close it.
        // Network errors are thrown as IOException.
        return client().newCall(new Request.Builder().url(url).get().build()).execute();
    }

    /** 同步POST表单 */
    public Response postData(String url, Map<String, String> params) throws IOException {
        return client().newCall(new Request.Builder().url(url).post(form(params)).build()).execute();
    }

    public void getDataAsyn(String url) {
        Request.Builder builder = builder(url);
        if (builder != null) {
            enqueue(builder.get().build());
        }
    }

    public void postDataAsyn(String url, Map<String, String> params) {
        Request.Builder builder = builder(url);
        if (builder != null) {
            enqueue(builder.post(form(params)).build());
        }
    }

    /** 地址不合法时回调onFailure并返回null */
    private Request.Builder builder(String url) {
        try {
            // Request.Builder.url throws for malformed or non-http(s) URLs. In that case onFailure
            // is reported and nothing is queued.
            return new Request.Builder().url(url);
        } catch (Exception e) {
            callBack.onFailure(key, "bad url: " + url, callBackParam);
            return null;
        }
    }

    /** 上传本地文件（multipart字段file） */
    public void uploadFile(String url, String filePath) {
        Request.Builder builder = builder(url);
        if (builder == null) {
            return;
        }
        File file = new File(filePath);
        // A single multipart part named "file" carries the file's bytes as
        // application/octet-stream under its last path segment.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        enqueue(builder.post(body).build());
    }

    /**
     * 下载到dir/fileName，过程中回调进度，完成后回调保存路径；监听器由调用者给出
     */
    public void downFile(String url, final String dir, final String fileName, final HttpListener listener) {
        // The key and parameter are captured now, so the callbacks report the values from call
        // time even if setKey or setCallBack run again before the download finishes.
        final String requestKey = key;
        final Object param = callBackParam;
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            listener.onFailure(requestKey, String.valueOf(e.getMessage()), param);
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(requestKey, String.valueOf(e.getMessage()), param);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body reports something like "HTTP 404" through
                    // onFailure and writes no file.
                    if (!response.isSuccessful() || body == null) {
                        listener.onFailure(requestKey, "HTTP " + response.code(), param);
                        return;
                    }
                    File folder = new File(dir);
                    folder.mkdirs();
                    File file = new File(folder, fileName);
                    // contentLength is -1 when the server does not send a length, so total may be
                    // -1.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int n;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            sum += n;
                            // Progress is reported after each chunk. With full 8192-byte reads, a
                            // 20000-byte file reports 8192, 16384 and then 20000.
                            listener.onProgress(requestKey, sum, total, param);
                        }
                    }
                    // Success is reported only after both streams are closed, so the file is
                    // complete by then.
                    listener.onSuccess(requestKey, file.getAbsolutePath(), param);
                } catch (Exception e) {
                    // An error while writing reports onFailure, and any partly written file stays
                    // on disk.
                    listener.onFailure(requestKey, String.valueOf(e.getMessage()), param);
                }
            }
        });
    }

    private static RequestBody form(Map<String, String> params) {
        // Encoded as UTF-8. A null map gives an empty form, and null values are sent as empty
        // strings.
        FormBody.Builder builder = new FormBody.Builder(StandardCharsets.UTF_8);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    private void enqueue(Request request) {
        // The key, listener and parameter are captured at queue time, so later setter calls do not
        // change where this response is reported.
        final String requestKey = key;
        final HttpListener listener = callBack;
        final Object param = callBackParam;
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(requestKey, String.valueOf(e.getMessage()), param);
            }

            @Override
            public void onResponse(Call call, Response response) {
                byte[] bytes;
                // try-with-resources closes the body before any success callback runs.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onFailure(requestKey, "HTTP " + response.code(), param);
                        return;
                    }
                    bytes = body.bytes();
                } catch (IOException e) {
                    listener.onFailure(requestKey, String.valueOf(e.getMessage()), param);
                    return;
                }
                // The same bytes are delivered twice, first raw and then decoded as UTF-8 text.
                listener.onSuccess(requestKey, bytes, param);
                listener.onSuccess(requestKey, new String(bytes, StandardCharsets.UTF_8), param);
            }
        });
    }
}
