/*
 * Wraps an Android WebView. createView enables JavaScript and DOM storage, registers a
 * WebViewJsBridge under its fixed name and reports each finished page load as a message. setUrl
 * loads addresses, and sendMsgToHtml calls a receiveMsg function in the page. destroy tears the
 * WebView down, but m_pView still refers to it afterwards, so the other methods would then act on
 * a destroyed view.
 */
package com.frame.abs.ui.iteration.control;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.iteration.control.util.WebViewJsBridge;

import org.json.JSONObject;

/**
 * 网页控件。页面加载完发WEB_VIEW_PAGE_FINISHED（发送者为控件名，参数为地址）；
 * 网页经WebViewJsBridge发来的消息为WEB_VIEW_MSG；sendMsgToHtml调用网页的receiveMsg
 */
public class UIWebView extends UIBaseView {
    /**
     * The last address given to setUrl, stored even when no view exists yet.
     */
    protected String m_szUrl = null;

    @Override
    public boolean init(UIBaseView pUIBaseView) {
        if (pUIBaseView == null) {
            return false;
        }
        createView();
        return super.init(pUIBaseView);
    }

    @Override
    public boolean init(UIBaseView pUIBaseView, String szKey) {
        if (pUIBaseView != null) {
            createView();
        }
        return super.init(pUIBaseView, szKey);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void createView() {
        WebView webView = new WebView(EnvironmentTool.getInstance().getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebViewJsBridge(this), WebViewJsBridge.JS_NAME);
        // Each finished load, including redirects that the WebView reports, sends a message whose
        // sender is the mode key and whose parameter is the URL string.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (m_pMessageManager != null) {
                    m_pMessageManager.sendMessage("WEB_VIEW_PAGE_FINISHED", getModeKey(), getType(), url);
                }
            }
        });
        m_pView = webView;
        m_pCurrentView = webView;
    }

    public void setUrl(String szUrl) {
        m_szUrl = szUrl;
        // A null address is stored but not loaded.
        if (m_pView instanceof WebView && szUrl != null) {
            ((WebView) m_pView).loadUrl(szUrl);
        }
    }

    public String getUrl() {
        return m_szUrl;
    }

    /**
     * 调用网页的receiveMsg({"msgKey":..,"value":..,"param":..})
     */
    public void sendMsgToHtml(String msgKey, String value, String param) {
        if (!(m_pView instanceof WebView)) {
            return;
        }
        // org.json's put drops a key whose value is null, so sendMsgToHtml("score", "10", null)
        // calls receiveMsg with only msgKey and value.
        JSONObject data = new JSONObject();
        try {
            data.put("msgKey", msgKey);
            data.put("value", value);
            data.put("param", param);
        } catch (Exception e) {
            // If building the JSON fails, nothing is sent to the page.
            return;
        }
        ((WebView) m_pView).evaluateJavascript("javascript:receiveMsg(" + data.toString() + ")", null);
    }

    /**
     * 停止并释放网页
     */
    public void destroy() {
        if (m_pView instanceof WebView) {
            WebView webView = (WebView) m_pView;
            // Loading is stopped and the bridge is removed before the blank page and destroy, so
            // the page's JavaScript loses access to the app object first.
            webView.stopLoading();
            webView.removeJavascriptInterface(WebViewJsBridge.JS_NAME);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }
}
