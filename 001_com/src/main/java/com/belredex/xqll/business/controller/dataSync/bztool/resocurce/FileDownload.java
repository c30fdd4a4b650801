/*
 * Holds one file's download settings and outcome and acts as its own HTTP callback. Success of
 * either result type sets status SUC, and failure sets FAIL; both then run the finish listener.
 * Progress callbacks only store the byte counts.
 */
package com.belredex.xqll.business.controller.dataSync.bztool.resocurce;

import com.belredex.xqll.frame.iteration.tools.http.HttpListener;

/**
 * 一个要下载的资源文件：网络地址、本地保存路径（相对路径在SDK正式目录下）和状态
 * （"0"待下载，"1"已下载，"2"下载失败）。作为下载回调记下结果
 */
public class FileDownload implements HttpListener {
    public static final String WAIT = "0";
    public static final String SUC = "1";
    public static final String FAIL = "2";

    protected String httpUrl = "";
    protected String localSaveFile = "";
    protected String status = WAIT;
    protected long progress = 0;
    protected long total = 0;
    protected Runnable finishListener;

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        // Setters turn null into the field's default (empty text, or WAIT for status), so the
        // getters never return null.
        this.httpUrl = httpUrl == null ? "" : httpUrl;
    }

    public String getLocalSaveFile() {
        return localSaveFile;
    }

    public void setLocalSaveFile(String localSaveFile) {
        this.localSaveFile = localSaveFile == null ? "" : localSaveFile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? WAIT : status;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    /**
     * 下载结束（成功或失败）时调用
     */
    public void setFinishListener(Runnable finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onProgress(String url, long progress, long total, Object id) {
        this.progress = progress;
        this.total = total;
    }

    /**
     * Byte results are not kept; they take the same path as a text success.
     */
    @Override
    public void onSuccess(String url, byte[] result, Object id) {
        onSuccess(url, "", id);
    }

    @Override
    public void onSuccess(String url, String result, Object id) {
        status = SUC;
        finish();
    }

    /**
     * Both failure callbacks end here, setting FAIL before the listener runs so it sees the final
     * status.
     */
    public void onFail(String url, String msg, Object id) {
        status = FAIL;
        finish();
    }

    @Override
    public void onFailure(String url, String msg, Object id) {
        onFail(url, msg, id);
    }

    /**
     * Without a listener, the result is only recorded in status.
     */
    protected void finish() {
        if (finishListener != null) {
            finishListener.run();
        }
    }
}
