/*
 * Shows a video by opening a page that holds a web view and loading the stored URL into that web
 * view. setVideoUrl stores the URL and pushes it to the web view straight away. openVideo opens
 * the page and then loads the URL again, returning false and logging when no URL is set.
 * closeVideo leaves the page through UIManager.backPage.
 */
package com.frame.abs.business.view.VideoPlayView;

import com.frame.abs.business.view.BusinessViewBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.LogManagement;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIWebView;

/**
 * 视频播放管理类，负责页面打开、关闭、播放控制
 */
public class VideoPlayView extends BusinessViewBase {

    /**
     * 视频Url
     */
    protected String videoUrl;

    /**
     * 添加UI控件关联变量
     */
    protected String videoControlName = "视频播放模板页-浏览器";
    /**
     * 添加页面关联变量
     */
    protected String pageId = "视频播放模板页";

    /**
     * 打开视频
     */
    public boolean openVideo(){
        boolean kq = true;

        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);
        /**
         * 开启新页面
         */
        uiManager.openPage(pageId);

        do {
            // The page has already been opened by this point, so a null or empty URL still shows
            // the page, but the method logs and returns false.
            if((videoUrl == null) || (videoUrl.isEmpty())){
                kq = false;
                ((LogManagement)Factoray.getInstance().getTool( FrameKeyDefine.LogUtil)).LogPrintln("VideoPlayView", "openVideo",
                        "1", "1","还未设置视频Url，请先设置后在打开");
                break;
            }

            UIWebView webView = (UIWebView)uiFactoryObj.getControl(videoControlName, UIKeyDefine.WebView);

            webView.setUrl(videoUrl);

        }while (false);


        return kq;
    }

    /**
     * 关闭视频
     */
    public boolean closeVideo(){
        boolean kq = true;

        UIManager uiManager = (UIManager) uiFactoryObj.getBussiness(UIKeyDefine.UIManager);

        uiManager.backPage();

        return kq;
    }

    /**
     * 获取视频Url
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * 设置视频Url
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;

        // Loads the URL into the web view at once, even when the player page is not open;
        // openVideo sets the URL again after it opens the page.
        UIWebView webView = (UIWebView)uiFactoryObj.getControl(videoControlName, UIKeyDefine.WebView);
        webView.setUrl(videoUrl);
    }

}
