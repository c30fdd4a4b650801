package com.frame.abs.frame.iteration.tools.http;

import java.util.Map;

/**
 * 上传：POST表单，应答留在内存（先回调字节，再回调文本）
 */
public class Upload extends HttpManagement {

    /**
     * @param url      地址
     * @param key      请求key（回调的第一个参数）
     * @param param    表单字段
     * @param paramLen 参数长度
     * @param listener 回调
     * @param userData 回调参数
     */
    public void beganAsynUpload(String url, String key, Map<String, String> param, int paramLen,
                                HttpListener listener, Object userData) {
        beganAsynRequst(url, HttpInfo.Memory_storage, key, HttpInfo.Request_mode_post, param, paramLen, "",
                listener, userData);
    }
}
