/*
 * Queues file downloads. The constructor passes 5 to setSize, and each download is a GET with disk
 * storage, no parameters and the save path as its storage address.
 */
package com.frame.abs.frame.iteration.tools.http;

/**
 * 下载队列：多个文件排队下载，同时进行的数量受setSize限制
 */
public class DownloadQueue extends HttpManagement {

    public DownloadQueue() {
        setSize(5);
    }

    public void startAsynchronousDownload(String url, String key, String savePath, HttpListener listener,
                                          Object userData) {
        beganAsynRequst(url, HttpInfo.Hard_disk_storage, key, HttpInfo.Request_mode_get, null, 0, savePath,
                listener, userData);
    }
}
