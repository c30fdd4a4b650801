/*
 * Base class for business models: it holds the key a model is registered under, the objkey/msgkey
 * pairs the synchronizer uses for download and upload, and the request URL. Subclasses set the
 * protected fields directly in their constructors and override one of the two parse hooks. The
 * hooks do nothing here, so a model that overrides neither ignores every response.
 */
package com.frame.abs.business.model;

import com.frame.abs.frame.base.ObjectBase;

/**
 * 业务模型基类：模型对象键，以及数据同步器（DataSynchronizer）向服务器请求时用的
 * objkey/msgkey（下载、上传各一对）和请求地址。子类在构造时填入，再重写jsonToObject/jsonToObj解析应答。
 */
public class BusinessModelBase extends ObjectBase {
    /** 工厂登记的模型键 */
    private String modelObjKey = "";
    /** 下载时服务器的objkey、msgkey */
    protected String serverRequestObjKey = "";
    /**
     * Each key defaults to an empty string until a subclass or a setter fills it.
     */
    protected String serverRequestMsgKey = "";
    /** 上传时服务器的objkey、msgkey */
    protected String uploadServerRequestObjKey = "";
    protected String uploadServerRequestMsgKey = "";
    /** 请求地址 */
    protected String requestUrl = "";

    /**
     * Stays empty until setObjKey is called.
     */
    public String getObjKey() {
        return modelObjKey;
    }

    public void setObjKey(String objKey) {
        this.modelObjKey = objKey;
    }

    /** 解析服务器应答的内容（DataSynchronizer经TypeConversion调用） */
    public void jsonToObject(String json) {
    }

    /** 解析同步返回的内容（新版模型重写这一个） */
    public void jsonToObj(String json) {
    }

    public String getServerRequestObjKey() {
        return serverRequestObjKey;
    }

    public void setServerRequestObjKey(String serverRequestObjKey) {
        this.serverRequestObjKey = serverRequestObjKey;
    }

    public String getServerRequestMsgKey() {
        return serverRequestMsgKey;
    }

    public void setServerRequestMsgKey(String serverRequestMsgKey) {
        this.serverRequestMsgKey = serverRequestMsgKey;
    }

    public String getUploadServerRequestObjKey() {
        return uploadServerRequestObjKey;
    }

    public void setUploadServerRequestObjKey(String uploadServerRequestObjKey) {
        this.uploadServerRequestObjKey = uploadServerRequestObjKey;
    }

    public String getUploadServerRequestMsgKey() {
        return uploadServerRequestMsgKey;
    }

    public void setUploadServerRequestMsgKey(String uploadServerRequestMsgKey) {
        this.uploadServerRequestMsgKey = uploadServerRequestMsgKey;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
