/*
 * Queues form POST uploads through HttpManagement and keeps each response in memory for the
 * listener, which gets key and userData back. The constructor sets the queue size to 5 before any
 * request is added.
 */
package com.frame.abs.frame.iteration.tools.http;

import java.io.IOException;
import java.util.Map;

/**
 * 上传队列：多个POST表单排队发送，同时进行的数量受setSize限制
 */
public class UploadQueue extends HttpManagement {

    public UploadQueue() {
        setSize(5);
    }

    /**
     * 加入队列并开始发送
     * @throws IOException 地址为空时
     */
    public void startAsynchronousUpload(String url, String key, Map<String, String> param, int paramLen,
                                        HttpListener listener, Object userData) throws IOException {
        // A null or empty url fails at once with IOException instead of being handed to the
        // request queue.
        if (url == null || url.length() == 0) {
            throw new IOException("upload url is empty");
        }
        beganAsynRequst(url, HttpInfo.Memory_storage, key, HttpInfo.Request_mode_post, param, paramLen, "",
                listener, userData);
    }
}
