package com.frame.abs.frame.iteration.tools.http;

/**
 * 下载：GET到文件，过程中回调进度，完成后以文本回调保存路径
 */
public class Download extends HttpManagement {

    /**
     * @param url      地址
     * @param key      请求key
     * @param savePath 保存的完整路径
     * @param listener 回调
     * @param userData 回调参数
     */
    public void beganAsynDowload(String url, String key, String savePath, HttpListener listener, Object userData) {
        beganAsynRequst(url, HttpInfo.Hard_disk_storage, key, HttpInfo.Request_mode_get, null, 0, savePath,
                listener, userData);
    }
}
