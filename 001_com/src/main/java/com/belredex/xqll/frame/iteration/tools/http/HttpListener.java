/*
 * Main-thread callbacks for the HTTP queues. UploadQueue reports bytes through the byte[]
 * onSuccess, and Download reports the saved path through the String one.
 */
package com.belredex.xqll.frame.iteration.tools.http;

/**
 * HTTP请求回调（在主线程调用）：上传返回字节结果，下载返回本地文件路径；id为发起时带的参数
 */
public interface HttpListener {
    void onProgress(String url, long progress, long total, Object id);

    void onSuccess(String url, byte[] result, Object id);

    void onSuccess(String url, String result, Object id);

    void onFailure(String url, String msg, Object id);
}
