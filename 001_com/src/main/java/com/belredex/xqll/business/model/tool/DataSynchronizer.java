/*
 * Sends a request through the upload queue and routes the reply back to the caller as a message.
 * startSyn builds a request for a model key and posts it to SoftInfo's request domain. On success
 * the listener calls resultProcess, which parses the reply, stores it per caller in
 * ReturnAgreementManage, fills the model through TypeConversion when the server reports success,
 * and sends a result message to idCard. On network failure a Fail message with an empty errCode is
 * sent instead. getDataSyncObj lazily builds and caches the two model-free subclasses, which pass
 * a null model key so the raw content travels in the message.
 */
package com.belredex.xqll.business.model.tool;

import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.business.controller.agreement.RequestAgreement;
import com.belredex.xqll.business.controller.agreement.ReturnAgreement;
import com.belredex.xqll.business.controller.agreement.ReturnAgreementManage;
import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.http.HttpListener;
import com.belredex.xqll.frame.iteration.tools.http.UploadQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 数据同步器：按模型同步（startSyn(模型KEY, "download"|"upload", idCard, 参数)），请求发到SoftInfo的
 * requestDoMain。返回成功（errCode 10000）时内容填入模型。结果以消息发给idCard：
 * DataSynchronizerDowload/DataSynchronizerUpload（参数{errCode, errMsg, objKey}），
 * 网络失败时DataSynchronizerDowloadFail/DataSynchronizerUploadFail。
 * 不按模型的同步器由getDataSyncObj取
 */
public class DataSynchronizer extends ToolsObjectBase {
    public static final String DOWNLOAD = "download";
    public static final String UPLOAD = "upload";
    /**
     * 按接口（controller/method）同步、返回的数据随消息带回的同步器
     */
    public static final String MODEL_FREE = "DataSyncModelFreeUse";
    /**
     * 按指定地址和接口同步、只带回返回数据的同步器
     */
    public static final String CUSTOM_URL_ONLY_RETURN = "DataSyncModelCustomUrlOnlyReturnUse";

    /**
     * Cache of the model-free synchronizers by key, filled lazily by getDataSyncObj. An unknown
     * key is cached as null.
     */
    private final HashMap<String, DataSynchronizer> dataSyncObjs = new HashMap<>();

    /**
     * 开始按模型同步
     *
     * @param modelKey 模型KEY（服务器按最后一段"_"后的名称识别）
     * @param synType  download或upload
     * @param idCard   请求标识，结果消息的发送者
     * @param param    参数
     */
    public void startSyn(String modelKey, String synType, String idCard, Map<String, String> param) {
        // Only the part after the last underscore becomes the server object key, so
        // "App_UserLockRecord" gives "UserLockRecord". With no underscore, lastIndexOf returns -1
        // and the whole key is used. synType is also passed as the server message key.
        String objKey = modelKey.substring(modelKey.lastIndexOf('_') + 1);
        request(getSoftInfo().getRequestDoMain(), "", "", objKey, synType, synType, idCard, param, modelKey);
    }

    /**
     * 取其他同步器：DataSyncModelFreeUse、DataSyncModelCustomUrlOnlyReturnUse，其他KEY返回null
     */
    public synchronized DataSynchronizer getDataSyncObj(String key) {
        // The check runs under the method's lock, so each key is built at most once. An unknown
        // key stores null, and later calls return that null without building anything.
        if (!dataSyncObjs.containsKey(key)) {
            DataSynchronizer obj = null;
            if (MODEL_FREE.equals(key)) {
                obj = new MFreeDataSynchronizer();
            } else if (CUSTOM_URL_ONLY_RETURN.equals(key)) {
                obj = new MFreeDataCustomUrlSynchronizer();
            }
            if (obj != null) {
                obj.setKey(key);
            }
            dataSyncObjs.put(key, obj);
        }
        return dataSyncObjs.get(key);
    }

    /**
     * 发出请求
     *
     * @param modelKey 返回数据要填入的模型，null时不填模型，返回数据随消息带回（returnData）
     */
    protected void request(String url, String controller, String method, String objKey, String msgKey, final String synType,
                           final String idCard, Map<String, String> param, final String modelKey) {
        RequestAgreement agreement = tool("RequestAgreement", RequestAgreement::new);
        // The request agreement can be a shared registry tool, so it is locked while it is
        // cleared, filled and serialized. Clearing comes first so that fields from an earlier
        // request do not leak into this one.
        synchronized (agreement) {
            agreement.clear();
            agreement.setController(controller);
            agreement.setMethod(method);
            agreement.setServerObjKey(objKey);
            agreement.setServerMsgKey(msgKey);
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    agreement.setInfoContent(entry.getKey(), entry.getValue());
                }
            }
            // Serializes the fields into JSON. getAgreementJson must be called after this step to
            // see them.
            agreement.objToJson();
            final String data = agreement.getAgreementJson();
            Map<String, String> form = new HashMap<>();
            form.put(LocalFileInfo.REQUEST_PARAM, data);
            // Any synType other than "upload" is treated as a download.
            final boolean isUpload = UPLOAD.equals(synType);
            // Model-free requests pass an empty objKey, so the result key falls back to
            // controller_method; for example, controller "user" and method "info" give
            // "user_info".
            final String resultKey = objKey.isEmpty() ? controller + "_" + method : objKey;
            UploadQueue uploadTool = tool(FrameKeyDefine.UploadQueueUtil, UploadQueue::new);
            HttpListener listener = new HttpListener() {
                @Override
                public void onProgress(String url, long progress, long total, Object id) {
                }

                @Override
                public void onSuccess(String url, byte[] result, Object id) {
                    // Only the byte-array callback is handled; the string overload does nothing.
                    resultProcess(result, isUpload, idCard, resultKey, modelKey);
                }

                @Override
                public void onSuccess(String url, String result, Object id) {
                }

                @Override
                public void onFailure(String url, String msg, Object id) {
                    HashMap<String, String> map = new HashMap<>();
                    // A network failure carries an empty errCode, which sets it apart from server
                    // errors that carry the server's own code.
                    map.put("errCode", "");
                    map.put("errMsg", msg);
                    map.put("objKey", resultKey);
                    sendMsg(idCard, isUpload ? "DataSynchronizerUploadFail" : "DataSynchronizerDowloadFail", map);
                }
            };
            // Appending the current nanosecond time gives each request its own key, so repeated
            // requests from the same caller for the same object do not share one.
            String requestKey = (isUpload ? "upload" : "downLoad") + resultKey + idCard + System.nanoTime();
            uploadTool.beganAsynUpload(url, requestKey, form, data.length(), listener, idCard);
        }
    }

    protected void resultProcess(byte[] result, boolean isUpload, String idCard, String resultKey, String modelKey) {
        ReturnAgreement agreement = new ReturnAgreement();
        agreement.jsonToObj(result);
        ReturnAgreementManage manage = tool("ReturnAgreementManage", ReturnAgreementManage::new);
        // Stores the parsed reply under the caller's idCard, replacing any earlier reply, so the
        // message receiver can read the full agreement.
        manage.put(idCard, agreement);
        // The model is filled before the message is sent, so the receiver already sees the updated
        // data. On failure, or when there is no model, nothing is filled.
        if (agreement.isSuccess() && modelKey != null) {
            TypeConversion typeConversion = tool("TypeConversion", TypeConversion::new);
            if (isUpload) {
                typeConversion.startUploadConversion(modelKey, agreement.getContent());
            } else {
                typeConversion.startDownloadConversion(modelKey, agreement.getContent());
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("errCode", agreement.getErrorCode());
        map.put("errMsg", agreement.getErrorMsg());
        map.put("objKey", resultKey);
        // Without a model, the message is the only way the data reaches the caller, so the raw
        // content goes in as returnData.
        if (modelKey == null) {
            map.put("returnData", agreement.getContent());
        }
        sendMsg(idCard, isUpload ? "DataSynchronizerUpload" : "DataSynchronizerDowload", map);
    }

    protected void sendMsg(String idCard, String msgKey, HashMap<String, String> map) {
        Factoray.getInstance().getMsgObject().sendMessage(msgKey, idCard, "", map);
    }

    protected SoftInfo getSoftInfo() {
        return tool(SoftInfo.objKey, SoftInfo::new);
    }

    /**
     * 注册表里的工具；注册表没有该KEY时用新建的对象
     */
    @SuppressWarnings("unchecked")
    protected <T extends ToolsObjectBase> T tool(String key, Supplier<T> plain) {
        // If the registry lacks the key, a fresh instance is used and is not registered here, so
        // state written to it is not shared. The unchecked cast fails at the caller if the
        // registry holds another type under the key.
        ToolsObjectBase tool = Factoray.getInstance().getTool(key);
        return tool != null ? (T) tool : plain.get();
    }
}
