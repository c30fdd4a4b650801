/*
 * Sends an encrypted request to the server for caller-given objkey and msgkey, and reports the
 * result as a message to the caller's idCard. request builds a RequestAgreement from the keys and
 * parameters and posts its JSON as form field "data" through the Upload tool. The listener then
 * decodes the reply with ReturnAgreement. A success reply sends DataSynchronizerUpload or
 * DataSynchronizerDowload carrying errCode, errMsg, objKey and returnData, and a network failure
 * sends the same name with "Fail" appended. onReturnData is the hook subclasses override to use
 * the decoded content; here it does nothing. uploadTool is the only state kept between calls,
 * fetched on first use.
 */
package com.frame.abs.business.model.tool;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;

import java.util.HashMap;
import java.util.Map;

/**
 *###描述功能说明###: 不依赖模型的数据同步器（DataSynchronizer.getDataSyncObj("DataSyncModelFreeUse")）<br>
 *1)服务器的objkey、msgkey由调用者直接给出，地址取SoftInfo的requestDoMain<br>
 *2)结果与DataSynchronizer相同：向idCard回DataSynchronizerUpload/DataSynchronizerDowload
 *  （{errCode, errMsg, objKey, returnData}），网络失败回…Fail
 */
public class MFreeDataSynchronizer extends DataSynchronizer {

    /**
     * Fetched lazily on the first request and reused afterwards, including inside the listener
     * callbacks.
     */
    private Upload uploadTool;

    /**
     * @param serverObjKey 服务器objkey
     * @param serverMsgKey 服务器msgkey
     * @param synType      "upload" 或 "download"
     * @param idCard       结果消息的发送者id
     * @param param        content参数
     */
    public void startSyn(String serverObjKey, String serverMsgKey, String synType, String idCard,
                         Map<String, String> param) {
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        request(softInfo.getRequestDoMain(), serverObjKey, serverMsgKey, synType.equals("upload"), idCard, param,
                serverObjKey);
    }

    /**
     * 按协议加密发出请求，应答解密后回消息
     * @param objKey 回消息里的objKey
     */
    protected void request(String url, String serverObjKey, String serverMsgKey, final boolean isUpload,
                           final String idCard, Map<String, String> param, final String objKey) {
        // The tool is fetched here rather than at construction, so the factory only has to hold it
        // by the time of the first request.
        if (uploadTool == null) {
            uploadTool = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        }
        RequestAgreement requestAgreement = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");
        // A new InfoContent replaces whatever content the agreement object held before, so
        // parameters from an earlier request are not carried into this one.
        requestAgreement.setInfoContentObj(new InfoContent());
        requestAgreement.setServerObjKey(serverObjKey);
        requestAgreement.setServerMsgKey(serverMsgKey);
        // A null param map sends the request with no content parameters.
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                requestAgreement.setInfoContent(entry.getKey(), entry.getValue());
            }
        }
        // objToJson must run before getAgreementJson, which returns the serialised request; that
        // text is sent as the single form field "data".
        requestAgreement.objToJson();
        String dataParam = requestAgreement.getAgreementJson();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", dataParam);

        // The failure message name below is built from this by appending "Fail", giving
        // DataSynchronizerUploadFail or DataSynchronizerDowloadFail.
        final String okMsg = isUpload ? "DataSynchronizerUpload" : "DataSynchronizerDowload";
        HttpListener listener = new HttpListener() {
            @Override
            public void onProgress(String key, long progress, long total, Object id) {
            }

            @Override
            public void onSuccess(String key, byte[] result, Object id) {
                ReturnAgreement returnAgreement = new ReturnAgreement();
                // The reply bytes are copied before parsing.
                returnAgreement.jsonToObj(result.clone());
                String json = returnAgreement.getInfoContentObj().getJsonData();
                // Only the code "10000" counts as success for onReturnData. The message below is
                // sent whatever the code is, so receivers must check errCode themselves.
                if ("10000".equals(returnAgreement.getErrorCode())) {
                    onReturnData(objKey, json);
                }
                Map<String, String> map = new HashMap<>();
                map.put("errCode", returnAgreement.getErrorCode());
                map.put("errMsg", returnAgreement.getErrorMsg());
                map.put("objKey", objKey);
                // returnData is read from the reply's content and passed on as it stands.
                map.put("returnData", returnAgreement.getInfoContent("returnData"));
                Factoray.getInstance().getMsgObject().sendMessage(okMsg, idCard, "", map);
                // The request entry is removed only after the message is sent, in both the success
                // and failure paths.
                uploadTool.del_mapHttpRequst(key);
            }

            @Override
            public void onSuccess(String key, String result, Object id) {
            }

            @Override
            public void onFailure(String key, String msg, Object id) {
                // The failure message carries an empty payload, so the receiver gets no error
                // details.
                Factoray.getInstance().getMsgObject().sendMessage(okMsg + "Fail", idCard, "", "");
                uploadTool.del_mapHttpRequst(key);
            }
        };
        // For example, a download with objKey TaskManage and idCard abc uses key
        // downLoadTaskManageabc.
        String requestKey = (isUpload ? "upload" : "downLoad") + objKey + idCard;
        // The length of the serialised request is passed as the size argument together with the
        // form map.
        uploadTool.beganAsynUpload(url, requestKey, dataMap, dataParam.length(), listener, null);
    }

    /** 成功应答的content（JSON文本）；此类不写模型 */
    protected void onReturnData(String objKey, String json) {
    }
}
