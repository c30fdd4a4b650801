package com.belredex.xqll.business.model.tool;

import java.util.Map;

/**
 * 不按模型的同步器（DataSyncModelFreeUse）：按接口（controller/method）请求SoftInfo的requestDoMain，
 * 返回的数据随结果消息带回（returnData）
 */
public class MFreeDataSynchronizer extends DataSynchronizer {

    /**
     * @param controller 服务器控制器
     * @param method     接口
     * @param synType    download或upload
     * @param idCard     请求标识，结果消息的发送者
     * @param param      参数
     */
    public void startSyn(String controller, String method, String synType, String idCard, Map<String, String> param) {
        request(getSoftInfo().getRequestDoMain(), controller, method, "", synType, synType, idCard, param, null);
    }
}
