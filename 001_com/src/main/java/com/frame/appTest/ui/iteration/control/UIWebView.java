/*
 * Web control whose view is a WebView with a default WebViewClient, so links load inside the view;
 * setUrl needs createView to have run first.
 */
package com.frame.appTest.ui.iteration.control;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页控件
 */
public class UIWebView extends UIBaseView {

    public void setUrl(String url) {
        ((WebView) m_pView).loadUrl(url);
    }

    @Override
    protected View newView(Context context) {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }
}
