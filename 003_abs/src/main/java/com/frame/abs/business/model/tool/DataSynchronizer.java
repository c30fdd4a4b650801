/*
 * Sends a model's data to the server or fetches it back, and reports each outcome through the
 * framework message object. startSyn picks upload or download by synType. Each path builds a JSON
 * request body from the model's server keys plus the caller's params, then posts it
 * asynchronously. Its listener parses the reply with a shared ReturnAgreement, hands successful
 * data to TypeConversion, and sends a result message to idCard. The Upload, RequestAgreement and
 * ReturnAgreement tools are fetched lazily once and reused by every call, so each new request or
 * reply overwrites their state. getDataSyncObj separately caches variant synchronizers by key.
 */
package com.frame.abs.business.model.tool;

import com.frame.abs.business.agreement.RequestAgreement;
import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.InfoContent;
import com.frame.abs.business.view.tool.TypeConversion;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.http.Download;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.Upload;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 *###描述功能说明###: 数据同步器<br>
 *1)提供上传、下载接口
 */

public class DataSynchronizer extends ToolsObjectBase {

    private Upload uploadTool;
    private Download downloadTool;
    private RequestAgreement requestAgreementObj;
    private ReturnAgreement retrunAgreementObj;

    /**
     * Holds a copy of the latest successful reply bytes; both upload and download listeners
     * overwrite it before processing, so it reflects only the most recent reply.
     */
    private byte[] useResult;

    /** 按键缓存的同步器变体 */
    private final Map<String, DataSynchronizer> dataSyncObjs = new HashMap<>();

    /**
     * 取同步器变体："DataSyncModelFreeUse" 不依赖模型，"DataSynchronizerReturnOnly" 只回传结果；其他键返回null
     */
    public DataSynchronizer getDataSyncObj(String key) {
        // A key is resolved once: any key other than the two known names stores null, so later
        // calls for it return that cached null without trying again.
        if (!dataSyncObjs.containsKey(key)) {
            DataSynchronizer obj = null;
            if (key.equals("DataSyncModelFreeUse")) {
                obj = new MFreeDataSynchronizer();
            } else if (key.equals("DataSynchronizerReturnOnly")) {
                obj = new DataSynchronizerReturnOnly();
            }
            if (obj != null) {
                // Only a created variant gets its key; a null entry is stored as it is.
                obj.setKey(key);
            }
            dataSyncObjs.put(key, obj);
        }
        return dataSyncObjs.get(key);
    }

    /**
     * 开始数据同步
     * @param modelKey key
     * @param synType 同步类型
     * @param idCard idCard
     */
    public void startSyn(String modelKey,String synType,String idCard,Map<String,String> param){

        // Any synType other than "download" or "upload" does nothing and sends no message; equals
        // is called on synType, so it must not be null.
        if(synType.equals("download")){
            this.download(modelKey,param,idCard);
        }else if(synType.equals("upload")){
            this.upload(modelKey,param,idCard);
        }

    }

    /**
     * 上传
     * 服务器返回说明：<br>
     *  1)10000:成功<br>
     * @param modelKey key
     */
    private void upload(String modelKey,Map<String,String> param,String idCard){
        // The Upload tool is fetched once and kept on the instance; download posts through it too.
        if(uploadTool == null){
            uploadTool  = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        }
        // The model supplies the request keys and the request URL, so modelKey must resolve to a
        // registered model.
        BusinessModelBase info = Factoray.getInstance().getModel(modelKey);

        //数据转化协议对象
        if(requestAgreementObj == null){requestAgreementObj = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");}

        // A fresh InfoContent per request keeps fields set by an earlier call on the shared
        // RequestAgreement out of this body.
        InfoContent infoContent = new InfoContent();
        requestAgreementObj.setInfoContentObj(infoContent);
        // Upload uses the model's upload message and object keys, while download uses
        // getServerRequestMsgKey and getServerRequestObjKey.
        requestAgreementObj.setServerMsgKey(info.getUploadServerRequestMsgKey());
        requestAgreementObj.setServerObjKey(info.getUploadServerRequestObjKey());

        // Each param entry becomes one content field; param must not be null, and an empty map
        // gives a body with only the server keys.
        for (Map.Entry<String,String> entry: param.entrySet()) {
            requestAgreementObj.setInfoContent(entry.getKey(), entry.getValue());
        }
        // objToJson must run before getAgreementJson, which reads the serialized result.
        requestAgreementObj.objToJson();

        //http上传对象
        String dataParam = requestAgreementObj.getAgreementJson();
        String dataKey = "data";
        Map<String,String> dataMap = new HashMap<>();
        // The whole agreement JSON travels as a single form field named "data".
        dataMap.put(dataKey,dataParam);

        HttpListener uploadCallBack = new HttpListener() {
            @Override
            public void onProgress(String tag, long progress, long total, Object id) {}
            @Override
            public void onSuccess(String url, byte[] result, Object id) {
                useResult = null;
                useResult = result.clone();

                // id is the map built below with objKey and idCard, handed to beganAsynUpload and
                // passed back here.
                Map<String,String> map = (Map<String, String>) id;
                uploadResultProcess(url,useResult,map);
                // Runs after the reply has been processed, dropping this request's entry from the
                // tool.
                uploadTool.del_mapHttpRequst(url);
            }
            @Override
            public void onSuccess(String url, String result, Object id) {}
            // A failure sends only the failure message to the idCard of the call that started it,
            // with no errCode or objKey map.
            @Override
            public void onFailure(String url, String msg, Object id) {
                //发送上传失败消息
                Factoray.getInstance().getMsgObject().sendMessage("DataSynchronizerUploadFail",idCard,"","");
                uploadTool.del_mapHttpRequst(url);
            }
        };

        Map<String,String> map = new HashMap<>();
        map.put("objKey",modelKey);
        map.put("idCard",idCard);
        // The tag is "upload"+modelKey, so modelKey "UserInfo" gives "uploadUserInfo" and two
        // uploads of one model share a tag; the body length is passed as the size.
        uploadTool.beganAsynUpload(info.getRequestUrl(),"upload"+modelKey,dataMap,dataParam.length(),uploadCallBack,map);
    }


    /**
     * 下载
     * 服务器返回说明：<br>
     *  1)10000:成功<br>
     * @param modelKey key
     */
    private void download(String modelKey,Map<String,String> param,String idCard){
        // Download is posted through the same Upload tool and beganAsynUpload, with the form built
        // the same way as for upload.
        if(uploadTool == null){
            uploadTool  = (Upload) Factoray.getInstance().getTool(FrameKeyDefine.Upload);
        }
        BusinessModelBase info = Factoray.getInstance().getModel(modelKey);

        //数据转化协议对象
        if(requestAgreementObj == null){requestAgreementObj = (RequestAgreement) Factoray.getInstance().getTool("RequestAgreement");}

        InfoContent infoContent = new InfoContent();
        requestAgreementObj.setInfoContentObj(infoContent);
        requestAgreementObj.setServerMsgKey(info.getServerRequestMsgKey());
        requestAgreementObj.setServerObjKey(info.getServerRequestObjKey());

        for (Map.Entry<String,String> entry: param.entrySet()) {
            requestAgreementObj.setInfoContent(entry.getKey(), entry.getValue());
        }
        requestAgreementObj.objToJson();

        //http下载对象
        String dataParam = requestAgreementObj.getAgreementJson();
        String dataKey = "data";
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put(dataKey,dataParam);

        HttpListener callBack = new HttpListener() {
            @Override
            public void onProgress(String tag, long progress, long total, Object id) {}
            @Override
            public void onSuccess(String url, byte[] result, Object id) {
                useResult = null;
                useResult = result.clone();

                Map<String,String> map = (Map<String, String>) id;
                downloadResultProcess(url,useResult,map);
                uploadTool.del_mapHttpRequst(url);

            }
            @Override
            public void onSuccess(String url, String result, Object id) {}
            @Override
            public void onFailure(String url, String msg, Object id) {
                //发送下载失败消息
                Factoray.getInstance().getMsgObject().sendMessage("DataSynchronizerDowloadFail",idCard,"","");
                uploadTool.del_mapHttpRequst(url);
            }
        };

        Map<String,String> map = new HashMap<>();
        map.put("objKey",modelKey);
        map.put("idCard",idCard);
        // The tag adds idCard: modelKey "UserInfo" with idCard "c1" gives "downLoadUserInfoc1", so
        // downloads of one model for different receivers get distinct tags.
        uploadTool.beganAsynUpload(info.getRequestUrl(),"downLoad"+modelKey+idCard,dataMap,dataParam.length(),callBack,map);
    }

    /**
     * 发送消息
     * @param idCard idCard
     * @param msgKey 消息key
     * @param okMap okMap
     */
    private void sendMsg(String idCard,String msgKey,Map<String,String> okMap){
        // okMap is the message payload; the third argument stays empty.
        Factoray.getInstance().getMsgObject().sendMessage(msgKey,idCard,"",okMap);
    }

    /**
     * 下载结果处理
     * @param url url
     * @param str str
     * @param param param
     */
    private void downloadResultProcess(String url,byte[] str,Map<String,String> param){
        // Fetched once and shared by upload and download replies; jsonToObj refills it for each
        // reply, so its getters reflect only the reply being processed.
        if(retrunAgreementObj == null){retrunAgreementObj = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");}
        retrunAgreementObj.jsonToObj(str);

        // Only code "10000" triggers conversion; any other code skips it but still sends the
        // result message below, and getErrorCode must not return null.
        if(retrunAgreementObj.getErrorCode().equals("10000")){
            TypeConversion typeConversion = (TypeConversion) Factoray.getInstance().getTool("TypeConversion");
            String json = retrunAgreementObj.getInfoContentObj().getJsonData();
            // requireNonNull throws if objKey is missing, and then no result message is sent.
            typeConversion.startDownloadConversion(Objects.requireNonNull(param.get("objKey")),json);
        }

        // The message goes out for success and server error alike; receivers tell them apart by
        // errCode.
        Map<String,String> map = new HashMap<>();
        map.put("errCode",retrunAgreementObj.getErrorCode());
        map.put("errMsg",retrunAgreementObj.getErrorMsg());
        map.put("objKey",param.get("objKey"));
        this.sendMsg(param.get("idCard"),"DataSynchronizerDowload", map);
    }

    /**
     *  上传结果处理
     * @param url url
     * @param str str
     * @param param param
     */
    private void uploadResultProcess(String url,byte[] str,Map<String,String> param){
        if(retrunAgreementObj == null){retrunAgreementObj = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");}
        retrunAgreementObj.jsonToObj(str);

        // Same success rule as the download path, but the data goes to startUploadConversion.
        if(retrunAgreementObj.getErrorCode().equals("10000")){
            TypeConversion typeConversion = (TypeConversion) Factoray.getInstance().getTool("TypeConversion");
            String json = retrunAgreementObj.getInfoContentObj().getJsonData();
            typeConversion.startUploadConversion(Objects.requireNonNull(param.get("objKey")),json);
        }

        Map<String,String> map = new HashMap<>();
        map.put("errCode",retrunAgreementObj.getErrorCode());
        map.put("errMsg",retrunAgreementObj.getErrorMsg());
        map.put("objKey",param.get("objKey"));
        // Upload results go under "DataSynchronizerUpload" and download results under
        // "DataSynchronizerDowload"; network failures use the separate Fail keys.
        this.sendMsg(param.get("idCard"),"DataSynchronizerUpload", map);
    }


}
