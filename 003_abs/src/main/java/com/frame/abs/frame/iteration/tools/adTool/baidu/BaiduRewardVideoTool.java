/*
 * Loads and plays a reward video from the com.baidu.mobads SDK and turns each SDK callback into a
 * message. A caller sets the key, ad position ID and user ID, then calls showBDRewardVideo.
 * loadVideo builds a fresh RewardVideoAd whose listener sends one B_J_AD_ message per event, with
 * getKey() as the second argument and this tool as the data. When the SDK reports the ad loaded,
 * the listener itself calls showVideo, so a single call both loads and plays. The AdToolBase hooks
 * overridden near the end have empty bodies.
 */
package com.frame.abs.frame.iteration.tools.adTool.baidu;

import android.widget.Toast;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;
import com.frame.abs.ui.iteration.bussiness.MessageManager;

/**
 * Desc:百度激励广告触发工具 . <br><p>
 */
public class BaiduRewardVideoTool extends AdToolBase {


    // 广告返回的对象
    private RewardVideoAd mRewardVideoAd;




    private String userId = "";
    // 标识符 . 方便查找数据
    private String getKey = "";

    // 广告ID
    private String adPositionId = "";


    private MessageManager m_pMsgManager = null;

    /**
     * Not read in this class. Because the tool is sent as the data of every message, handlers can
     * read this value back through getUserData.
     */
    private Object userData;
    public BaiduRewardVideoTool(){
        m_pMsgManager = Factoray.getInstance().getMsgObject();
    }


    /**
     * Loads, and shows once the ad has loaded. If loadVideo returned false, shows at once: if no
     * ad object was ever built, showVideo only shows a toast. If an earlier call built one, that
     * earlier object is the one shown.
     */
    public void showBDRewardVideo() {

        if (!loadVideo()) {
            showVideo();
        }
    }

    /**
     * 加载百度激励视频
     *
     * @return true 所有参数成功设置，激励视频加载中；否则，加载失败
     */
    private boolean loadVideo() {
        // getKey() here is the method inherited from AdToolBase, not the getKey field stored by
        // setGetKey. A null adPositionId or userId throws NullPointerException here rather than
        // returning false.
        if (getKey().equals("") || adPositionId.equals("") || userId.equals("")){
            return false;
        }

        // Captured so the anonymous listener can send this tool as message data, since inside the
        // listener this would be the listener object.
        final BaiduRewardVideoTool tool = this;
        mRewardVideoAd = new RewardVideoAd(EnvironmentTool.getInstance().getActivity(), adPositionId,
                new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                m_pMsgManager.sendMessage("B_J_AD_SHOW",getKey(),"",tool);
            }

            @Override
            public void onAdClick() {
                m_pMsgManager.sendMessage("B_J_AD_CLICK",getKey(),"",tool);
            }

            @Override
            /**
             * 视频播放关闭事件
             *
             * @param currentPosition 当前视频播放位置
             */
            public void onAdClose(float currentPosition) {
                m_pMsgManager.sendMessage("B_J_AD_CLOSE",getKey(),"",tool);
            }

            @Override
            /**
             * 广告失败
             */
            public void onAdFailed(String msg) {
                m_pMsgManager.sendMessage("B_J_AD_FAILED",getKey(),"",tool);
            }

            @Override
            /**
             * 视频缓存成功
             */
            public void onVideoDownloadSuccess() {
                m_pMsgManager.sendMessage("B_J_AD_LOAD_SUCCESS",getKey(),"",tool);
            }

            @Override
            /**
             * 视频缓存失败
             */
            public void onVideoDownloadFailed() {
                m_pMsgManager.sendMessage("B_J_AD_LOAD_FAILED",getKey(),"",tool);
            }

            @Override
            /**
             * 播放完成
             */
            public void playCompletion() {
                m_pMsgManager.sendMessage("B_J_AD_PLAY_COMPLETE",getKey(),"",tool);
            }

            @Override
            public void onAdLoaded() {
                m_pMsgManager.sendMessage("B_J_AD_LOAD",getKey(),"",tool);
                // Showing from onAdLoaded is what turns loadVideo's true result into playback
                // without a second call from the caller.
                showVideo();
            }

            @Override
            public void onAdSkip(float v) {
                m_pMsgManager.sendMessage("B_J_AD_SKIP",getKey(),"",tool);
            }

            @Override
            public void onRewardVerify(boolean b) {
                // B_J_AD_REWARD is sent only when b is true. The verdict itself is not part
                // of the message.
                if (b) {
                    m_pMsgManager.sendMessage("B_J_AD_REWARD",getKey(),"",tool);
                }
            }
        });
        // The user ID, extra info and bid floor are all set before load, and the same fixed
        // extra-info and floor values go with every request.
        mRewardVideoAd.setUserId(userId); //用户id
        mRewardVideoAd.setExtraInfo("aa?=bb&cc?=dd"); //设置激励视频的关键词
        mRewardVideoAd.setBidFloor(100);  //设置底价
        mRewardVideoAd.load();
        return true;
    }


    private void showVideo() {

        if (mRewardVideoAd != null) {
            mRewardVideoAd.setShowDialogOnSkip(true);  //点击跳出激励视频播放页时弹出提示框
            mRewardVideoAd.setUseRewardCountdown(true);

            mRewardVideoAd.show();
        } else {
            Toast.makeText(EnvironmentTool.getInstance().getActivity(), "请成功加载后在进行广告展示！", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * These overrides have empty bodies, so calling requestAd, checkLoadAd, the price methods or
     * the display setters on this tool does nothing.
     */
    @Override
    public void requestAd() {

    }

    @Override
    public void checkLoadAd() {

    }

    @Override
    public void getPrice() {

    }

    @Override
    public void getSecondPrice() {

    }

    @Override
    public void getFailResult() {

    }

    @Override
    public void setAdLowPrice() {

    }

    @Override
    public void setShowPopWindowInSkip() {

    }

    @Override
    public void setShowRewardDownCount() {

    }

    @Override
    public void setShowDownloadWindow() {

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getGetKey() {
        return getKey;
    }

    public void setGetKey(String getKey) {
        this.getKey = getKey;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
