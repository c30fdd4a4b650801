/*
 * Receives calls from JavaScript running in a WebView and hands them to the app's message system.
 * postMessage wraps the raw string together with the owning UIWebView, then posts the send to the
 * main thread.
 */
package com.frame.abs.ui.iteration.control.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.control.UIWebView;

/**
 * 网页调用的接口（window.absBridge.postMessage(json)）：转成WEB_VIEW_MSG消息（发送者为空串），
 * 参数是WebViewData（网页数据和网页控件）
 */
public class WebViewJsBridge {
    public static final String JS_NAME = "absBridge";

    public static class WebViewData {
        /**
         * The raw string from the page, passed on without parsing.
         */
        public String gameData;
        public UIWebView pParam;
    }

    private final UIWebView m_pWebView;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private final Handler m_pHandler = new Handler(Looper.getMainLooper());

    public WebViewJsBridge(UIWebView pWebView) {
        m_pWebView = pWebView;
    }

    @JavascriptInterface
    public void postMessage(String data) {
        final WebViewData webViewData = new WebViewData();
        webViewData.gameData = data;
        webViewData.pParam = m_pWebView;
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // send is posted to the main thread instead of running here.
        m_pHandler.post(new Runnable() {
            @Override
            public void run() {
                // The message manager is looked up from FactoryUI on every message rather than
                // held.
                MessageManager pMsg = (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
                pMsg.sendMessage("WEB_VIEW_MSG", "", UIKeyDefine.WebView, webViewData);
            }
        });
    }
}
