/*
 * Requests a reward video ad from the ByteDance TTAdSdk and shows it on the current activity as
 * soon as it loads, relaying load, play and reward events as framework messages. The static init
 * sets up the SDK for the application context. The caller then sets codeId and a key, and
 * optionally the size and orientation. showCSJRewardVideo builds an AdSlot from those fields and
 * starts the load; on load it attaches the interaction and download listeners and then calls
 * showRewardVideoAd. Each relayed event carries the current key, an empty string and the tool
 * itself, and argument values such as error codes and reward amounts are not forwarded.
 */
package com.frame.abs.frame.iteration.tools.adTool.csj;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.LogManagement;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;
import com.frame.abs.ui.iteration.bussiness.MessageManager;

/**
 * 穿山甲激励视频工具类
 */
public class CSJRewardVideoTool extends AdToolBase {
    // 激励视频的视图宽度
    private int viewSizeX = 1920;

    // 激励视频的视图长度
    private int viewSizeY = 1080;

    // 激励视频的广告代码
    private String codeId = "";

    // 激励视频的展示方向
    // VERTICAL 竖屏展示
    // HORIZONTAL 横屏展示
    private String orientation = "VERTICAL";

    /**
     * Taken from the Factoray singleton at construction; every load and play callback sends
     * through it.
     */
    private MessageManager m_pMsgManager = null;

    /**
     * Opaque value that is only stored and returned here; receivers reach it through the tool each
     * message carries.
     */
    private Object userData;

    /**
     * Not sent: every reward callback, video-complete included, sends the tool itself.
     */
    private Object m_pParam = null;

    /**
     * When non-null, getAdSlot returns this slot as is, and codeId, size, orientation and key are
     * not applied to the request.
     */
    private AdSlot my_AdSlot = null;

    public CSJRewardVideoTool() {
        m_pMsgManager = Factoray.getInstance().getMsgObject();
    }

    /**
     * Maps the orientation string to the SDK code: "VERTICAL" gives 1 and "HORIZONTAL" gives 2.
     * Any other value falls back to 1; "vertical" does too, because equals is case-sensitive.
     */
    private int getShowOrientation(){
        int orientation = 1;

        if(this.orientation.equals("VERTICAL")){ // 竖屏展示
            orientation = 1;
        }else if(this.orientation.equals("HORIZONTAL")){ // 横屏展示
            orientation = 2;
        }

        return orientation;
    }

    /**
     * With no cached slot, builds a fresh slot from the current fields on each call without
     * storing it, so setter changes apply to the next load. The key is sent as the user id and the
     * request is marked as a preload.
     */
    private AdSlot getAdSlot(){
        if(my_AdSlot != null){
            return my_AdSlot;
        }

        return new AdSlot.Builder()
                .setCodeId(this.codeId)           //广告位id
                .setSupportDeepLink(true)  //是否支持deeplink
                .setImageAcceptedSize(this.viewSizeX, this.viewSizeY) //期望的广告尺寸，单位 px
                .setUserID(this.getKey())//用户id
                .setOrientation(this.getShowOrientation())//期望视频的播放方向：2 横屏，1 竖屏
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求为预加载
                .build();

    }

    /**
     * Initialises TTAdSdk with the application context, TextureView playback, synchronous init and
     * no multi-process support. Success and failure are only logged, and an exception thrown
     * during the call is caught and logged too, so the caller never sees an init failure.
     */
    public static void init() {
        try{

            TTAdSdk.init(EnvironmentTool.getInstance().getApplicationContext(),
                    new TTAdConfig.Builder()
                            .appId("YOUR_APP_ID")                     //穿山甲分配appId
                            .useTextureView(true)             //使用TextureView控件播放视频
                            .appName("示例应用")                  //应用名称
                            .titleBarTheme(1).allowShowNotify(true)               //是否允许sdk展示通知栏提示
                            .debug(true)                     //调试模式
                            .directDownloadNetworkType(4)            //允许直接下载的网络状态集合
                            .supportMultiProcess(false)           //是否支持多进程
                            .asyncInit(false)                      //是否异步初始化
                            .build(),
                    new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            ((LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil)).LogPrintln("CSJRewardVideoTool", "init", "3", "1", "穿山甲激励视频初始化成功");
                        }

                        @Override
                        public void fail(int code, String msg) {
                            ((LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil)).LogPrintln("CSJRewardVideoTool", "init", "2", "1", "穿山甲激励视频初始化失败");
                        }
                    });
        }catch(Exception ex){
            // Handles exceptions thrown synchronously by TTAdSdk.init; failures the SDK reports
            // through the callback go to fail instead.
            LogManagement log = (LogManagement)Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            log.LogPrintln("CSJRewardVideoTool","init","1","1", ex.toString());
        }
    }

    /**
     * Returns true when the key and codeId are both non-empty, meaning a load was started, not
     * that an ad was shown. For example, codeId "" returns false and sends no message. Everything
     * after the request arrives asynchronously as CSJ_J_* messages.
     */
    public boolean showCSJRewardVideo(){
        boolean result = false;

        if(!getKey().equals("") && !codeId.equals("")){
            result = true;

            //step1:通过TTAdSdk.getAdManager()获取TTAdManager对象,createAdNative(context)方法创建TTAdNative对象
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(EnvironmentTool.getInstance().getActivity());

            // Captured because inside the anonymous listeners this refers to the listener, while
            // each message must carry the tool.
            CSJRewardVideoTool tool = this;

            //step2:调用loadRewardVideoAd发起请求，在callback中处理请求广告结果
            mTTAdNative.loadRewardVideoAd(getAdSlot(), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {//请求广告失败回调
                    // The error code and message are not forwarded, only the event name.
                    m_pMsgManager.sendMessage("CSJ_J_AD_REQUEST_ERROR",getKey(),"",tool);
                }

                //广告缓存成功回调
                @Override
                public void onRewardVideoCached() {
                    // The two cached overloads send different names, so a receiver sees whichever
                    // of them the SDK calls.
                    m_pMsgManager.sendMessage("CSJ_J_AD_REWARD_VIDEO_CACHED_SUCCEED",getKey(),"",tool);
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {//广告缓存成功回调（带参数）
                    // The loaded ad object is not forwarded; only the PARAM event name reaches
                    // receivers.
                    m_pMsgManager.sendMessage("CSJ_J_AD_REWARD_VIDEO_CACHED_SUCCEED_PARAM",getKey(),"",tool);
                }

                //广告加载成功回调
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // The load message goes out first. The listeners are then attached before
                    // showRewardVideoAd, so that the show, close and reward callbacks of this
                    // display are not missed.
                    m_pMsgManager.sendMessage("CSJ_J_AD_REWARD_VIDEO_LOAD_SUCCEED",getKey(),"",tool);
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {//展示广告回调
                            m_pMsgManager.sendMessage("CSJ_J_AD_SHOW",getKey(),"",tool);
                        }

                        @Override
                        public void onAdVideoBarClick() {//点击广告回调
                            m_pMsgManager.sendMessage("CSJ_J_AD_VIDEO_BAR_CLICK",getKey(),"",tool);
                        }

                        @Override
                        public void onAdClose() {//关闭广告回调
                            m_pMsgManager.sendMessage("CSJ_J_AD_CLOSE",getKey(),"",tool);
                        }

                        @Override
                        public void onVideoComplete() {//视频播放完成回调
                            m_pMsgManager.sendMessage("CSJ_J_AD_VIDEO_PLAY_COMPLETE",getKey(),"",tool);
                        }

                        @Override
                        public void onVideoError() {//视频播放错误
                            m_pMsgManager.sendMessage("CSJ_J_AD_VIDEO_PLAY_ERROR",getKey(),"",tool);
                        }

                        //奖励验证回调
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // Only a verified reward sends a message; an unverified one sends
                            // nothing, and the amount, name and error details are never passed on.
                            if (rewardVerify) {
                                m_pMsgManager.sendMessage("CSJ_J_AD_REWARD_VERIFY",getKey(),"",tool);
                            }
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        }

                        @Override
                        public void onSkippedVideo() {
                            // Sent under its own name, separate from CSJ_J_AD_VIDEO_PLAY_COMPLETE.
                            m_pMsgManager.sendMessage("CSJ_J_AD_SKIPPED_VIDEO",getKey(),"",tool);
                        }
                    });

                    ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });

                    // Shows on whichever activity is current when the load callback runs, which
                    // can differ from the activity used to create the TTAdNative.
                    ttRewardVideoAd.showRewardVideoAd(EnvironmentTool.getInstance().getActivity());
                }
            });
        }

        return result;
    }

    public int getViewSizeX() {
        return viewSizeX;
    }

    /**
     * Passed to the slot as the accepted image width in px.
     */
    public void setViewSizeX(int viewSizeX) {
        this.viewSizeX = viewSizeX;
    }

    public int getViewSizeY() {
        return viewSizeY;
    }

    public void setViewSizeY(int viewSizeY) {
        this.viewSizeY = viewSizeY;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * An empty value makes showCSJRewardVideo return false without sending a request.
     */
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getOrientation() {
        return orientation;
    }

    /**
     * Only "VERTICAL" and "HORIZONTAL" are recognised; any other value is requested as vertical.
     */
    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
