package com.belredex.xqll.business.model.tool;

import java.util.Map;

/**
 * 指定地址的同步器（DataSyncModelCustomUrlOnlyReturnUse）：按接口请求给定的地址，只带回返回数据
 */
public class MFreeDataCustomUrlSynchronizer extends DataSynchronizer {

    /**
     * @param url        地址
     * @param controller 服务器控制器
     * @param method     接口
     * @param synType    download或upload
     * @param idCard     请求标识，结果消息的发送者
     * @param param      参数
     */
    public void startSyn(String url, String controller, String method, String synType, String idCard, Map<String, String> param) {
        request(url, controller, method, "", synType, synType, idCard, param, null);
    }
}
