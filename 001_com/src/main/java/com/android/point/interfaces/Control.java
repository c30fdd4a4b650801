/*
 * Public entry interface of the SDK. routeIndex, routeSearch and routeDetails each have six
 * overloads that combine an optional StyleConfigure, an optional custom parameter map and an
 * optional int uid; routeDetails also takes the aid. getFragment returns an embeddable page for an
 * action id. initSdk has a form without a Context.
 */
package com.android.point.interfaces;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.android.point.core.bean.StyleConfigure;

import java.util.Map;

/**
 * SDK 对外接口：初始化、打开积分墙页面、嵌入 Fragment、设备信息。
 */
public interface Control {
    void checkedStatus(Context context);

    /**
     * The result arrives through the callback rather than a return value, so it may come after the
     * call returns.
     */
    void getDeviceInfo(Context context, IDeviceInfoCallBack callBack);

    Fragment getFragment(int actionId);

    /**
     * Only this overload takes the disableBanner flag; the single-argument form has no way to pass
     * it.
     */
    Fragment getFragment(boolean disableBanner, int actionId);

    String getVersion();

    void initSdk(Context context, String id, String key);

    void initSdk(Context context, String id, String key, boolean debug);

    void initSdk(String id, String key);

    void setDeviceId(String deviceId);

    void setDownloadEngine(DownloadEngine engine);

    void setOaid(String oaid);

    void routeDetails(Context context, String aid);

    void routeDetails(Context context, String aid, int uid);

    void routeDetails(Context context, String aid, StyleConfigure configure);

    void routeDetails(Context context, String aid, StyleConfigure configure, int uid);

    void routeDetails(Context context, String aid, StyleConfigure configure, Map<String, String> customParams);

    void routeDetails(Context context, String aid, StyleConfigure configure, Map<String, String> customParams, int uid);

    void routeIndex(Context context);

    void routeIndex(Context context, int uid);

    void routeIndex(Context context, StyleConfigure configure);

    void routeIndex(Context context, StyleConfigure configure, int uid);

    void routeIndex(Context context, StyleConfigure configure, Map<String, String> customParams);

    void routeIndex(Context context, StyleConfigure configure, Map<String, String> customParams, int uid);

    void routeSearch(Context context);

    void routeSearch(Context context, int uid);

    void routeSearch(Context context, StyleConfigure configure);

    void routeSearch(Context context, StyleConfigure configure, int uid);

    void routeSearch(Context context, StyleConfigure configure, Map<String, String> customParams);

    void routeSearch(Context context, StyleConfigure configure, Map<String, String> customParams, int uid);
}
