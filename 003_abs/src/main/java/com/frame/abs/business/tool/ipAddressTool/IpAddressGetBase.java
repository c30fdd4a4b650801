/*
 * Runs one asynchronous GET and records the result in volatile fields, so a poller on another
 * thread sees updates. Success hands the body to getIp, and failure clears the address; both set
 * the finished flag before calling callback. getRequestUrl can reroute the request to a host taken
 * from a system property.
 */
package com.frame.abs.business.tool.ipAddressTool;

import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.OkHttpUtil;

/**
 * ip地址获取基类：GET子类的url，内容交给子类的getIp解析出地址；请求失败时以空地址结束。
 * IpAddressManage轮询isFinishRequest。
 * 系统属性abs.ipLookupHost（如http://127.0.0.1:18080）设置时，url的协议和主机换成它（测试和本机运行用）。
 */
public abstract class IpAddressGetBase {
    public static final String HOST_PROPERTY = "abs.ipLookupHost";

    protected String url = "";
    protected volatile String address = "";
    protected volatile boolean isFinishRequest = false;

    /** 请求完成后的处理 */
    abstract void callback();

    /** 从应答内容解析ip，设置address并置isFinishRequest */
    abstract void getIp(String content);

    public void startGetIpAddress() {
        // Resetting before the request means a poller never mistakes the previous run's address or
        // finished flag for this run's result.
        address = "";
        isFinishRequest = false;
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.setKey(getClass().getSimpleName());
        okHttpUtil.setCallBack(new HttpListener() {
            @Override
            public void onProgress(String key, long progress, long total, Object param) {
            }

            @Override
            public void onSuccess(String key, byte[] result, Object param) {
            }

            @Override
            public void onSuccess(String key, String result, Object param) {
                // A null body is passed on as empty. The finished flag is also set here, so the
                // run completes even if a subclass's getIp does not set it.
                getIp(result == null ? "" : result);
                isFinishRequest = true;
                callback();
            }

            @Override
            public void onFailure(String key, String msg, Object param) {
                address = "";
                isFinishRequest = true;
                callback();
            }
        }, null);
        okHttpUtil.getDataAsyn(getRequestUrl());
    }

    /** 实际请求的地址（按abs.ipLookupHost替换主机） */
    public String getRequestUrl() {
        String host = System.getProperty(HOST_PROPERTY, "");
        if (host == null || host.isEmpty()) {
            return url;
        }
        int index = url.indexOf("://");
        int pathStart = index < 0 ? -1 : url.indexOf('/', index + 3);
        String pathAndQuery = pathStart < 0 ? "/" : url.substring(pathStart);
        String trimmedHost = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return trimmedHost + "/iplookup/" + getClass().getSimpleName() + pathAndQuery;
    }

    public boolean isFinishRequest() {
        return isFinishRequest;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }
}
