/*
 * Plays a rewarded video ad through the mediation SDK. showAd checks the show quota and closes the
 * page named by the ad position. It then passes the base check and an in-progress flag, starts a
 * 10-second timeout and loads either at once or once the SDK config arrives. loadCSJRewardVideo
 * counts the request and loads the ad; on success it attaches the playback listener, shows the ad
 * on the main activity and updates counters. Playback events become messages carrying the ad id, a
 * close records show times and requests an income upload, and releaseAd unregisters the callback
 * and destroys the ad.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.frame.abs.business.model.AdTypeInterval;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v8.adInterval.CodeAdIntervalDataManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.TimeOutVerifyTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

public class GMRewardVideo extends GMAdBase {

    /**
     * Created anew by each load, then destroyed and cleared by releaseAd.
     */
    protected GMRewardAd gmRewardAd;
    /**
     * Config callback kept so that releaseAd can unregister it.
     */
    private GMSettingConfigCallback configCallback = null;

    @Override
    public boolean showAd()
    {
        boolean result=false;
        do {
            if (!adShowCountTool.isCanShow(this))
            {
                // A quota refusal is reported as a load failure, and showAd returns false.
                sendMsg("AD_LOAD_FAIL",getAdId(),"",this);
                break;
            }

            UIManager uiManager=(UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
            // The page is closed before the base check and the flag check, so it is closed even
            // when those stop the show.
            uiManager.closePage(getAdPositinName());

            try {
                boolean ret= super.showAd();
                if (!ret)
                {
                    break;
                }


                // While a load is pending, another call returns false here; the load success and
                // load failure callbacks clear the flag.
                if (m_bIsShowing)
                {
                    break;
                }
                m_bIsShowing=true;

                timeOutVerifyTool=
                        (TimeOutVerifyTool) Factoray.getInstance().getTool(FrameKeyDefine.TimeOutVerifyTool+"_"+getCodeId());
                // 10*1000 = 10000 ms. Only onRewardedAdShow, onRewardedAdShowFail and
                // onRewardVideoLoadFail stop the timer; a successful load does not. So the timer
                // covers the load plus the start of playback.
                timeOutVerifyTool
                        .setVerifyTime(10*1000)
                        .setCallback(
                                new TimeOutVerifyTool.VerifyCallback() {
                                    @Override
                                    public void verifyFinish(String key) {

                                        // On timeout this callback only sends a load failure
                                        // message; it does not cancel the load.
                                        sendMsg("AD_LOAD_FAIL",getAdId(),"",GMRewardVideo.this);
                                    }
                                }
                        ).start();

                // Loading waits for the SDK config: it runs now if the config is ready, otherwise
                // from configLoad.
                if (GMMediationAdSdk.configLoadSuccess())
                {
                    loadCSJRewardVideo();
                }
                else
                {
                    configCallback = new GMSettingConfigCallback() {
                        @Override
                        public void configLoad() {

                            loadCSJRewardVideo();
                        }
                    };
                    GMMediationAdSdk.registerConfigCallback(configCallback);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            result=true;

        }while (false);
        return result;
    }

    private void loadCSJRewardVideo()
    {
        // The counters rise before loading, so a failed load still counts as a request.
        adShowCountTool.addCount(this);
        //空量请求数加1
        mediaFactory.requestAd(getAdObjKey());
        sendAdUpdate(false,"mediaRequestNum");

        final GMRewardVideo tool=this;


        //加载激励广告
        gmRewardAd = new GMRewardAd(EnvironmentTool.getInstance().getActivity(), codeId);
        gmRewardAd.loadAd(getAdSlot(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // Clearing the flag on load lets a new showAd pass the flag check while this ad is
                // still playing.
                m_bIsShowing=false;

                //激励广告加载成功
                sendMsg("AD_LOAD_SUC",getAdId(),"",tool);
                //设置播放监听
                addShowListener();

                //播放激励广告
                showCSJRewardVideo();

                //加载成功
                if (codeFactory.requestSucc(adPositinName))
                {
                    sendAdUpdate(true,"codeSucNum");
                }
                //空量加载成功数加1
                if (mediaFactory.requestSucc(getAdObjKey()))
                {
                    sendAdUpdate(false,"mediaLoadSucNum");
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Caching is only reported.
                sendMsg("CSJ_J_AD_REWARD_VIDEO_CACHED_SUCCEED",getAdId(),"",tool);

               }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                // Failure clears the flag and stops the timer, so the timeout does not send a
                // second load failure message.
                m_bIsShowing=false;

                if (timeOutVerifyTool!=null)
                {
                    timeOutVerifyTool.stop();
                }
                //空量加载失败数加1
                if (mediaFactory.requestFail(getAdObjKey()))
                {
                    sendAdUpdate(false,"mediaLoadFailNum");
                }

                //激励广告加载失败
                sendMsg("AD_LOAD_FAIL",getAdId(),"",tool);

                m_pMsgManager=null;
            }
        });
    }


    private  void showCSJRewardVideo()
    {

        // The UI manager's current activity is set to its main activity, and then
        // EnvironmentTool's activity is handed to the SDK for display.
        UIManager uiManager=(UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.setCurActivity(uiManager.getMainActivity());
        if (gmRewardAd!=null)
        {
            gmRewardAd.showRewardAd(EnvironmentTool.getInstance().getActivity());
        }
    }

    /**
     * 添加广告播放监听
     */

    private void addShowListener()
    {
        final GMRewardVideo tool=this;
        GMRewardedAdListener gmRewardedAdListener=new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                // Example: a preEcpm of "2500" gives winMoney 2500.0 and adDesirecpm "2.5"; a
                // parse error leaves both fields unchanged.
                if (gmRewardAd.getShowEcpm() != null) {
                    try {
                        winMoney = Double.parseDouble(gmRewardAd.getShowEcpm().getPreEcpm());
                        adDesirecpm = String.valueOf(Float.parseFloat(gmRewardAd.getShowEcpm().getPreEcpm())/1000);
                    }catch (Exception e)
                    {

                    }
                }

                //激励广告播出
                if (timeOutVerifyTool!=null)
                {
                    // Stopping the timer here ends the 10-second window once playback has started.
                    timeOutVerifyTool.stop();
                }

                sendAdUpdate(false,"mediaSucNum");
                sendMsg("AD_SHOW_SUC",getAdId(),"",tool);

                winMoney=0;
            }

            @Override
            public void onRewardedAdShowFail(@NonNull AdError adError) {
                if (timeOutVerifyTool!=null)
                {
                    timeOutVerifyTool.stop();
                }

                // A show failure updates mediaFailNum and sends a message, but unlike a close it
                // does not reset the activity.
                sendAdUpdate(false,"mediaFailNum");

                sendMsg("AD_SHOW_FAIL",getAdId(),"",tool);
            }

            @Override
            public void onRewardClick() {

                //点击激励广告
                sendMsg("AD_Click",getAdId(),"",tool);

            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {

                //激励广告验证完成
                if (rewardItem.rewardVerify()) {
                    sendMsg("AD_REWARD",getAdId(),"",tool);
                }

            }

            @Override
            public void onSkippedVideo() {

                //跳过激励广告
                sendMsg("AD_SKIP",getAdId(),"",tool);

            }

            @Override
            public void onRewardedAdClosed() {

                //激励广告关闭
                sendMsg("AD_CLOSE",getAdId(),"",tool);

                //恢复原界面
                tool.resetCurActivity();

                //记录激励广告显示时间，用于显示间隔
                AdTypeInterval adTypeInterval=(AdTypeInterval) Factoray.getInstance().getModel("AdTypeInterval");
                // Stored in seconds, for example 12345 ms becomes 12; the per-position time is
                // recorded below.
                adTypeInterval.setLastRewardVideoTime(SystemTool.currentTimeMillis()/1000);


                //保存最后一次显示激励的时间
                CodeAdIntervalDataManage codeAdIntervalDataManage=(CodeAdIntervalDataManage) Factoray.getInstance().getModel("CodeAdIntervalDataManage");
                codeAdIntervalDataManage.setLastShowTime(adPositinName);


                //广告关闭后通知上传达人收益统计
                Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "DaRenIncomeCountSyncMsg", "", "");

            }

            @Override
            public void onVideoComplete() {

                //激励广告播出完毕
                sendMsg("AD_VEDIO_PLAY_COMPLETE",getAdId(),"",tool);

            }

            @Override
            public void onVideoError() {



                // A playback error sends its own play-fail message and clears the UI manager's
                // current activity instead of calling resetCurActivity.
                sendMsg("AD_VEDIO_PLAY_FAIL",getAdId(),"",tool);

                UIManager uiManager=(UIManager)Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
                uiManager.setCurActivity(null);

            }
        };

        if (gmRewardAd!=null)
        {
            gmRewardAd.setRewardAdListener(gmRewardedAdListener);
        }

    }

    @NonNull
    public GMAdSlotRewardVideo getAdSlot() {
        // The slot carries the user id from PersonInfoRecord, mutes audio with volume 0, turns
        // bidding on and takes the two platform options from GMAdOptionUtil builders.
        PersonInfoRecord personInfoRecord=(PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String userID=personInfoRecord.getUserId();
        GMAdSlotRewardVideo gmAdSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setBidNotify(true) //是否参与bidding
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(userID)//用户id
                .setOrientation(getShowOrientation())//期望视频的播放方向
                .build();
        return gmAdSlotRewardVideo;
    }

    protected int getShowOrientation()
    {

        // Maps orientation "0" to 1 and "1" to 2; any other string falls back to 1.
        int result=1;
        if (orientation.equals("0"))
        {
            result=1;
        }
        else if (orientation.equals("1"))
        {
            result=2;
        }
        return result;
    }

    @Override
    public void releaseAd() {
        // The parent release runs first, then the callback and the ad are released and set to
        // null, so a repeated call does nothing more here.
        super.releaseAd();
        if (configCallback!=null)
        {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            configCallback=null;
        }

        if (gmRewardAd!=null)
        {
            gmRewardAd.destroy();
            gmRewardAd=null;
        }
    }
}
