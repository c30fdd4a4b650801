/*
 * Callback contract for a request's progress, results and failure. onProgress reports the bytes
 * received so far and the expected total.
 */
package com.frame.abs.frame.iteration.tools.http;

/**
 * 网络请求回调。第一个参数是请求的key，最后一个是发起请求时给的回调参数。
 * 内存请求成功时先回调字节结果，再回调同一内容的文本结果；文件下载成功时回调保存路径（文本）。
 */
public interface HttpListener {
    void onProgress(String key, long progress, long total, Object param);

    void onSuccess(String key, byte[] result, Object param);

    void onSuccess(String key, String result, Object param);

    void onFailure(String key, String msg, Object param);
}
