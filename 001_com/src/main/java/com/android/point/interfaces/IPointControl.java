/*
 * Interface through which pages and fragments drive the offer-wall view: configuration setters,
 * lifecycle forwarding through onPause, onResume and onDestroy, permission results, back handling
 * and loading for an int user id.
 */
package com.android.point.interfaces;

import android.webkit.WebView;

import java.util.Map;

/**
 * 积分墙视图的控制接口（页面和 Fragment 通过它驱动视图）。
 */
public interface IPointControl {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setDownloadEngine(DownloadEngine engine);

    void setOnStatusListener(OnStatusListener listener);

    void setAction(int action);

    void disableSdkErrorUI();

    void disableRefresh();

    void setAid(String aid);

    void setCustomParams(Map<String, String> params);

    void disableToolBar();

    void disableBanner();

    void setIsFragment(boolean isFragment);

    WebView getWebView();

    void onPause();

    void onResume();

    void onDestroy();

    void reLoad();

    /** 网页能后退时后退并返回 false；否则返回 true，由宿主关闭页面。 */
    boolean canGoBack();

    void load(int userId);
}
