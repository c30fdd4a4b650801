/*
 * Embeds the ByteDance content SDK's draw-style video feed into a screen control and turns each
 * feed and ad callback into a framework message. A caller sets both code ids, the father control
 * and a key, then calls showContentVideoTool. That method destroys any earlier widget, builds a
 * new one and swaps the new widget's fragment into the control's container. Every callback sends
 * one event name with the current key, an empty string and the tool itself through the shared
 * MessageManager, so receivers can read codeId1, codeId2 or userData back from the tool. Callback
 * arguments such as positions, maps, flags and error codes are not passed on.
 */
package com.frame.abs.frame.iteration.tools.adTool.csj;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.control.UIBaseView;

import java.util.List;
import java.util.Map;

/**
 * 穿山甲内容流工具类
 */
public class CSJContentVideoTool extends AdToolBase {
    // 穿山甲 流式渲染 流式渠道id
    private String codeId1 = "";

    // 穿山甲 流式渲染 自渲染id
    private String codeId2 = "";

    /**
     * The widget currently held, or null before the first successful show. It is destroyed and
     * replaced on each successful show, so only one widget is kept at a time.
     */
    protected IDPWidget mIDPWidget = null;

    /**
     * Taken from the Factoray singleton at construction; every feed and ad callback routes its
     * event through it.
     */
    private MessageManager m_pMsgManager = null;

    /**
     * Host control whose id string is parsed as an int and used as the fragment container id, so
     * that id must be numeric or parseInt throws NumberFormatException.
     */
    private UIBaseView fatherControlObj;

    /**
     * Opaque value that is only stored and returned here; because each message carries the tool
     * itself, a receiver can fetch it to tie an event back to its own context.
     */
    private Object userData;

    public CSJContentVideoTool(){
        m_pMsgManager = Factoray.getInstance().getMsgObject();
    }

    /**
     * Builds an SDK config with debug on and AppLog initialisation off, plus an init listener that
     * ignores both the success flag and the message.
     */
    public void init() {
        //sdk配置
        DPSdkConfig.Builder configBuilder = new DPSdkConfig.Builder();
        configBuilder.debug(true);
        configBuilder.needInitAppLog(false);
        configBuilder.initListener(new DPSdkConfig.InitListener() {
            @Override
            public void onInitComplete(boolean isSuccess, String msg) {
            }
        });
    }

    /**
     * Returns false without touching the screen when the key or either code id is empty, or when
     * no father control is set. Otherwise it returns true once the fragment transaction is
     * committed, which means the widget was queued for display, not that content loaded. Load
     * results arrive later as CSJ_D_REQUEST_* messages.
     */
    public boolean showContentVideoTool(){
        boolean result = true;
        // Captured because inside the anonymous listeners this refers to the listener, while each
        // message must carry the tool.
        CSJContentVideoTool tool = this;

        // Example: key "k", codeId1 "a" and codeId2 "" gives false at once, and any widget already
        // shown stays in place.
        if(!this.getKey().equals("") && !codeId1.equals("") && !codeId2.equals("") && fatherControlObj != null){
            if(mIDPWidget != null){
                // The earlier widget is destroyed before the reference is overwritten; without
                // this the old instance would be dropped while still undestroyed.
                mIDPWidget.destroy();
            }
            // codeId1 feeds the live ad slot and codeId2 the live native ad slot. The ad offset is
            // 0, follow and channel name are hidden, and the close control stays visible.
            mIDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                    .liveAdCodeId(codeId1)
                    .liveNativeAdCodeId(codeId2)
                    .adOffset(0)
                    .drawContentType(1)
                    .drawChannelType(1)
                    .hideFollow(true)
                    .hideChannelName(true)
                    .hideClose(false,null)
                    .listener(new IDPDrawListener(){
                        @Override
                        public void onDPRefreshFinish() {//内容刷新完成
                            // getKey() is read when the callback fires, not when the widget is
                            // built, so a key changed after showing is the one the message
                            // carries.
                            m_pMsgManager.sendMessage("CSJ_D_FRESH_FINISH",getKey(),"",tool);
                        }

                        @Override
                        public void onDPPageChange(int position) {//切换到新视频时回调
                            // The position argument is dropped; receivers learn only that the page
                            // changed.
                            m_pMsgManager.sendMessage("CSJ_D_PAGE_CHANGE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPPageChange(int position, Map<String, Object> map) {//切换到新视频时回调（带参数）
                            // This overload sends its own name, so if the SDK fires both
                            // page-change overloads a receiver gets both CSJ_D_PAGE_CHANGE and
                            // CSJ_D_PAGE_CHANGE_PARAM.
                            m_pMsgManager.sendMessage("CSJ_D_PAGE_CHANGE_PARAM",getKey(),"",tool);
                        }

                        @Override
                        public void onDPVideoPlay(Map<String, Object> map) {//video开始播放
                            m_pMsgManager.sendMessage("CSJ_D_VIDEO_PLAY",getKey(),"",tool);
                        }

                        @Override
                        public void onDPVideoPause(Map<String, Object> map) {//video暂停
                            m_pMsgManager.sendMessage("CSJ_D_VIDEO_PAUSE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPVideoContinue(Map<String, Object> map) {//video继续播放
                            m_pMsgManager.sendMessage("CSJ_D_VIDEO_CONTINUE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPVideoCompletion(Map<String, Object> map) {//video播放结束
                            m_pMsgManager.sendMessage("CSJ_D_VIDEO_COMPLETION",getKey(),"",tool);
                        }

                        @Override
                        public void onDPVideoOver(Map<String, Object> map) {//video播放完成
                            m_pMsgManager.sendMessage("CSJ_D_VIDEO_OVER",getKey(),"",tool);
                        }

                        @Override
                        public void onDPClose() {//内容页关闭
                            m_pMsgManager.sendMessage("CSJ_D_PAGE_CLOSE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPReportResult(boolean isSucceed) {//举报结果回调
                            // The isSucceed flag is not forwarded, so a receiver cannot tell a
                            // failed report from a successful one by this message alone.
                            m_pMsgManager.sendMessage("CSJ_D_REPORT_RESULT",getKey(),"",tool);
                        }

                        @Override
                        public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {//举报结果回调
                            m_pMsgManager.sendMessage("CSJ_D_REPORT_RESULT_PARAM",getKey(),"",tool);
                        }

                        @Override
                        public void onDPRequestStart(@Nullable Map<String, Object> map) {//内容请求开始
                            m_pMsgManager.sendMessage("CSJ_D_REQUEST_START",getKey(),"",tool);
                        }

                        @Override
                        public void onDPRequestSuccess(List<Map<String, Object>> list) {//内容请求成功
                            // The returned content list is not forwarded; only the success event
                            // goes out.
                            m_pMsgManager.sendMessage("CSJ_D_REQUEST_SUCCESS",getKey(),"",tool);
                            if(list != null){
                                for(int i = 0; i < list.size(); i++){

                                }
                            }
                        }

                        @Override
                        public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {//内容请求失败
                            // The error code, message and map are dropped; receivers see only that
                            // the request failed.
                            m_pMsgManager.sendMessage("CSJ_D_REQUEST_FAIL",getKey(),"",tool);
                        }

                        @Override
                        public void onDPPageStateChanged(DPPageState pageState) {//内容页面状态变化
                            m_pMsgManager.sendMessage("CSJ_D_PAGE_STATE_CHANGED",getKey(),"",tool);
                        }

                        @Override
                        public void onDPClickAvatar(Map<String, Object> map) {//点击头像
                            // Avatar clicks use the name CSJ_D_CLICK_AUTHOR, kept apart from
                            // CSJ_D_CLICK_AUTHOR_NAME, which is sent for a click on the author's
                            // name.
                            m_pMsgManager.sendMessage("CSJ_D_CLICK_AUTHOR",getKey(),"",tool);
                        }

                        @Override
                        public void onDPClickAuthorName(Map<String, Object> map) {//点击作者名
                            m_pMsgManager.sendMessage("CSJ_D_CLICK_AUTHOR_NAME",getKey(),"",tool);
                        }

                        @Override
                        public void onDPClickComment(Map<String, Object> map) {//点击评论
                            m_pMsgManager.sendMessage("CSJ_D_CLICK_COMMENT",getKey(),"",tool);
                        }

                        @Override
                        public void onDPClickLike(boolean isLike, Map<String, Object> map) {//点击点赞(包含点赞状态)
                            // The isLike state is not passed on, so liking and unliking send the
                            // same message.
                            m_pMsgManager.sendMessage("CSJ_D_CLICK_LIKE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPClickShare(Map<String, Object> map) {//点击分享
                            m_pMsgManager.sendMessage("CSJ_D_CLICK_SHARE",getKey(),"",tool);
                        }
                    })
                    .adListener(new IDPAdListener() {
                        @Override
                        public void onDPAdRequest(Map<String, Object> map) {//广告请求
                            // Ad events use the CSJ_L_ prefix, which separates them from the
                            // CSJ_D_ content events of the same widget.
                            m_pMsgManager.sendMessage("CSJ_L_AD_REQUEST",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdRequestSuccess(Map<String, Object> map) {//广告请求成功
                            m_pMsgManager.sendMessage("CSJ_L_AD_REQUEST_SUCCESS",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {//广告请求失败
                            // The code and msg of the failed ad request are not forwarded.
                            m_pMsgManager.sendMessage("CSJ_L_AD_REQUEST_FAIL",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdFillFail(Map<String, Object> map) {//广告填充失败
                            m_pMsgManager.sendMessage("CSJ_L_AD_FILL_FAIL",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdShow(Map<String, Object> map) {//广告曝光
                            m_pMsgManager.sendMessage("CSJ_L_AD_SHOW",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdPlayStart(Map<String, Object> map) {//开始播放
                            m_pMsgManager.sendMessage("CSJ_L_AD_PLAY_START",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdPlayPause(Map<String, Object> map) {//暂停播放
                            m_pMsgManager.sendMessage("CSJ_L_AD_PLAY_PAUSE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdPlayContinue(Map<String, Object> map) {//继续播放
                            m_pMsgManager.sendMessage("CSJ_L_AD_PLAY_CONTINUE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdPlayComplete(Map<String, Object> map) {//播放结束
                            m_pMsgManager.sendMessage("CSJ_L_AD_PLAY_COMPLETE",getKey(),"",tool);
                        }

                        @Override
                        public void onDPAdClicked(Map<String, Object> map) {//广告点击
                            m_pMsgManager.sendMessage("CSJ_L_AD_CLICKED",getKey(),"",tool);
                        }
                    }));

            //  在调用Activity中将此widget显示出来
            int imageResId = Integer.parseInt(fatherControlObj.getId());
            // The current activity must be a FragmentActivity for this cast to succeed. The
            // container id comes from parsing fatherControlObj's id; for example, an id of "12345"
            // becomes the int 12345.
            FragmentActivity pActivity = (FragmentActivity) EnvironmentTool.getInstance().getActivity();
            FragmentManager supportFragmentManager = pActivity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace removes whatever fragment already sits in that container, so a second show
            // puts the new widget's fragment in place of the old one.
            transaction.replace(imageResId, mIDPWidget.getFragment());
            // commit schedules the transaction instead of running it at once, and it throws
            // IllegalStateException if called after the activity has saved its state.
            transaction.commit();
        }else{
            result = false;
        }

        return result;
    }

    public String getCodeId1() {
        return codeId1;
    }

    /**
     * Must be non-empty before showing, or showContentVideoTool returns false.
     */
    public void setCodeId1(String codeId1) {
        this.codeId1 = codeId1;
    }

    public String getCodeId2() {
        return codeId2;
    }

    /**
     * Must be non-empty before showing, or showContentVideoTool returns false.
     */
    public void setCodeId2(String codeId2) {
        this.codeId2 = codeId2;
    }

    public UIBaseView getFatherControlObj() {
        return fatherControlObj;
    }

    /**
     * Must be set, with a numeric id, before showContentVideoTool is called.
     */
    public void setFatherControlObj(UIBaseView fatherControlObj) {
        this.fatherControlObj = fatherControlObj;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
