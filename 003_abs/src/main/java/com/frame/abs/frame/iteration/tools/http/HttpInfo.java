/*
 * A plain holder describing one request: target URL, GET or POST, whether the result stays in
 * memory or goes to disk, form parameters and a byte buffer. The storage address also serves as
 * the download target, and getFileDir and getFileName derive the folder and file name from it.
 */
package com.frame.abs.frame.iteration.tools.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求的描述：地址、请求方式、存储方式、参数和结果
 */
public class HttpInfo {
    /** 请求方式 */
    public static final String Request_mode_get = "get";
    public static final String Request_mode_post = "post";
    /** 存储方式：结果留在内存 / 存到文件（下载）或从文件上传 */
    public static final String Memory_storage = "memory";
    public static final String Hard_disk_storage = "hardDisk";

    private String httpPath = "";
    private String storageMode = Memory_storage;
    private String key = "";
    private String requestMode = Request_mode_get;
    /**
     * Never null, because setParameter replaces null with an empty map.
     */
    private Map<String, String> m_Parameter = new HashMap<>();
    /**
     * Whether the request is meant to run synchronously. It is false by default.
     */
    private boolean isSynRequest = false;
    private int parameterLen = 0;
    /**
     * Kept non-null by setStorageAddress, so the file-name helpers always have a path to split.
     */
    private String storageAddress = "";
    /**
     * Byte buffer, null until setBUFF is called.
     */
    private byte[] BUFF;

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public String getStorageMode() {
        return storageMode;
    }

    public void setStorageMode(String storageMode) {
        this.storageMode = storageMode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(String requestMode) {
        this.requestMode = requestMode;
    }

    public Map<String, String> getM_Parameter() {
        return m_Parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.m_Parameter = parameter == null ? new HashMap<String, String>() : parameter;
    }

    public boolean getIsSynRequest() {
        return isSynRequest;
    }

    public void setIsSynRequest(boolean isSynRequest) {
        this.isSynRequest = isSynRequest;
    }

    public int getParameterLen() {
        return parameterLen;
    }

    public void setParameterLen(int parameterLen) {
        this.parameterLen = parameterLen;
    }

    public String getStorageAddress() {
        return storageAddress;
    }

    public void setStorageAddress(String storageAddress) {
        this.storageAddress = storageAddress == null ? "" : storageAddress;
    }

    /** 下载保存的目录（取自存储地址） */
    public String getFileDir() {
        // For "dl/img/a.png" this gives "dl/img". A bare name like "a.png" has no parent, so "" is
        // returned.
        String parent = new File(storageAddress).getParent();
        return parent == null ? "" : parent;
    }

    /** 下载保存的文件名（取自存储地址） */
    public String getFileName() {
        // For "dl/img/a.png" this gives "a.png". An empty address gives "".
        return new File(storageAddress).getName();
    }

    public byte[] getBUFF() {
        return BUFF;
    }

    public void setBUFF(byte[] BUFF) {
        this.BUFF = BUFF;
    }
}
