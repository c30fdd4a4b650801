/*
 * Synchronises data for a model registered under a model key. It takes the request keys and URL
 * from the model, choosing the upload or download pair by synType, and sends the request through
 * the inherited request method. On a successful reply it also hands the content to the model's
 * jsonToObj, and it passes the model key as the objKey in the result message.
 */
package com.frame.abs.business.model.tool;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;

import java.util.Map;

/**
 *###描述功能说明###: 只回传结果的数据同步器（DataSynchronizer.getDataSyncObj("DataSynchronizerReturnOnly")）<br>
 *1)服务器键和地址取自模型，与DataSynchronizer相同<br>
 *2)成功应答的content直接交给模型的jsonToObj（不经TypeConversion），并放在结果消息的returnData里回给idCard
 */
public class DataSynchronizerReturnOnly extends MFreeDataSynchronizer {

    @Override
    public void startSyn(String modelKey, String synType, String idCard, Map<String, String> param) {
        // The model must be registered under modelKey, because its request keys and URL are read
        // from it.
        BusinessModelBase info = Factoray.getInstance().getModel(modelKey);
        // Any synType other than exactly "upload" is treated as a download.
        boolean isUpload = synType.equals("upload");
        String objKey = isUpload ? info.getUploadServerRequestObjKey() : info.getServerRequestObjKey();
        String msgKey = isUpload ? info.getUploadServerRequestMsgKey() : info.getServerRequestMsgKey();
        // modelKey is passed as objKey, so onReturnData below receives the model key and the
        // result message names the model.
        request(info.getRequestUrl(), objKey, msgKey, isUpload, idCard, param, modelKey);
    }

    @Override
    protected void onReturnData(String modelKey, String json) {
        // request only calls this when the reply's error code is "10000", so failed replies leave
        // the model unchanged.
        Factoray.getInstance().getModel(modelKey).jsonToObj(json);
    }
}
