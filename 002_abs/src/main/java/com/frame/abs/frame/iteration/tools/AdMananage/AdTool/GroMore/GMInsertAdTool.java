/*
 * Shows a full-screen interstitial ad through the mediation SDK on demand. showAd checks the show
 * quota and the base class's showAd, then calls show at once if the SDK config is loaded, or later
 * from a registered config callback. show counts the request and loads the ad with the slot from
 * getGmAdSlot. On load it attaches a display listener, updates the success counters and shows the
 * ad, and each lifecycle event is forwarded as a message carrying the ad id. releaseAd unregisters
 * the pending callback and destroys the loaded ad.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.frame.abs.business.model.AdTypeInterval;
import com.frame.abs.business.model.v8.adInterval.CodeAdIntervalDataManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

public class GMInsertAdTool extends GMAdBase {

    /**
     * The ad most recently created by show; each load replaces it, and releaseAd destroys and
     * clears it.
     */
    protected  GMInterstitialFullAd mInterstitialFullAd;
    /**
     * Pending config-load callback, kept so it can be unregistered before a new one replaces it
     * and again on release.
     */
    private GMSettingConfigCallback configCallback = null;

    @Override
    public boolean showAd() {
        boolean result=false;
        do {
            // A quota refusal is reported with the same message as a failed load, and showAd
            // returns false.
            if (!adShowCountTool.isCanShow(this))
            {
                sendMsg("AD_LOAD_FAIL",getAdId(),"",this);
                break;
            }


            // Exceptions here are only printed; once the quota check has passed and super.showAd
            // has not returned false, the method still returns true.
            try {
                boolean ret= super.showAd();
                if (!ret)
                {
                    break;
                }

                // Loading needs the SDK config, so if it is not ready the show is deferred until
                // configLoad fires.
                if (GMMediationAdSdk.configLoadSuccess())
                {
                    show();
                }
                else
                {
                    // Unregistering the earlier callback first stops repeated showAd calls from
                    // stacking callbacks that would each call show.
                    if (configCallback != null)
                    {
                        GMMediationAdSdk.unregisterConfigCallback(configCallback);
                    }
                    configCallback = new GMSettingConfigCallback() {
                        @Override
                        public void configLoad() {

                            show();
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

    /**
     * The show count and the media request count rise before the load starts, so both grow even
     * when the load later fails.
     */
    private void show(){
        final GMInsertAdTool tool=this;

        adShowCountTool.addCount(this);
        //空量请求数加1
        mediaFactory.requestAd(getAdObjKey());
        sendAdUpdate(false,"mediaRequestNum");


        //加载插屏广告

        final GMInterstitialFullAd ad = mInterstitialFullAd = new GMInterstitialFullAd(EnvironmentTool.getInstance().getActivity(), codeId);
        // The ad is bound to the activity current at load time; the final local copy lets the
        // listeners keep using this instance even if a later call replaces mInterstitialFullAd.
        mInterstitialFullAd.loadAd(getGmAdSlot(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {

                // The load success message goes out before the display listener is attached and
                // before the ad is shown.
                sendMsg("AD_LOAD_SUC",getAdId(),"",tool);


                if (mInterstitialFullAd != null) {
                    ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

                        @Override
                        public void onInterstitialFullShow() {

                            // Example: a preEcpm of "1500" gives winMoney 1500.0 and adDesirecpm
                            // "1.5"; a non-numeric value is ignored and both fields keep their
                            // earlier values.
                            if (ad.getShowEcpm() != null) {
                                try {
                                    winMoney = Double.parseDouble(ad.getShowEcpm().getPreEcpm());
                                    adDesirecpm = String.valueOf(Float.parseFloat(ad.getShowEcpm().getPreEcpm())/1000);
                                }catch (Exception e)
                                {

                                }

                            }

                            //记录插屏广告显示时间，用于显示间隔
                            AdTypeInterval adTypeInterval=(AdTypeInterval) Factoray.getInstance().getModel("AdTypeInterval");
                            // Stored in seconds, for example 12345 ms becomes 12.
                            adTypeInterval.setLastInsertScreenTime(SystemTool.currentTimeMillis()/1000);


                            //保存最后一次显示插屏的时间
                            CodeAdIntervalDataManage codeAdIntervalDataManage=(CodeAdIntervalDataManage) Factoray.getInstance().getModel("CodeAdIntervalDataManage");
                            // Records the show time by ad position name, in addition to the
                            // per-type time above.
                            codeAdIntervalDataManage.setLastShowTime(adPositinName);

                            sendMsg("AD_SHOW_SUC",getAdId(),"",tool);

                            sendAdUpdate(false,"mediaSucNum");
                            // winMoney is cleared once the success messages are sent, so the
                            // parsed price only lasts for this show's reporting.
                            winMoney=0;
                        }

                        @Override
                        public void onInterstitialFullClick() {
                            sendMsg("AD_Click",getAdId(),"",tool);
                            // A click also increases the motivation video count, not only the
                            // click message.
                            motivationVideoNumCheck.addMotivationVideoNum();
                        }

                        @Override
                        public void onInterstitialFullClosed() {
                            sendMsg("AD_CLOSE",getAdId(),"",tool);

                            //恢复原界面
                            tool.resetCurActivity();
                        }

                        @Override
                        public void onSkippedVideo() {
                            sendMsg("AD_SKIP",getAdId(),"",tool);
                        }

                        @Override
                        public void onVideoComplete() {
                            sendMsg("AD_VEDIO_PLAY_COMPLETE",getAdId(),"",tool);
                        }

                        @Override
                        public void onVideoError() {
                            // A playback error is reported as a show failure, like
                            // onInterstitialFullShowFail, but without the mediaFailNum update.
                            sendMsg("AD_SHOW_FAIL",getAdId(),"",tool);
                            //恢复原界面
                            tool.resetCurActivity();
                        }

                        @Override
                        public void onRewardVerify(@NonNull RewardItem rewardItem) {
                            // Only a verified reward sends the reward message; an unverified one
                            // is dropped.
                            if (rewardItem.rewardVerify()) {
                                sendMsg("AD_REWARD",getAdId(),"",tool);
                            }
                        }

                        // Opening the ad and leaving the app are not reported.
                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onInterstitialFullShowFail(@NonNull AdError adError) {


                            sendAdUpdate(false,"mediaFailNum");

                            sendMsg("AD_SHOW_FAIL",getAdId(),"",tool);
                            //恢复原界面
                            tool.resetCurActivity();
                        }
                    });
                }






                //加载成功
                if (codeFactory.requestSucc(adPositinName))
                {
                    // The return value of requestSucc decides whether the update is sent; the code
                    // counter passes true and the media counters pass false as the first argument.
                    sendAdUpdate(true,"codeSucNum");
                }
                //空量加载成功数加1
                if (mediaFactory.requestSucc(getAdObjKey()))
                {
                    sendAdUpdate(false,"mediaLoadSucNum");
                }


                //获取到广告后展示
                    if (mInterstitialFullAd!=null)
                    {
                        //注意临时切换原界面
                        tool.setCurActivity();

                        // The activity is read from EnvironmentTool after setCurActivity, and the
                        // close and failure callbacks call resetCurActivity to undo that switch.
                        ad.showAd(EnvironmentTool.getInstance().getActivity());
                    }
            }

            @Override
            public void onInterstitialFullCached() {
                // Caching is only reported; display already happens in onInterstitialFullAdLoad.
                sendMsg("CSJ_L_AD_FULLVIDEO_CHACE", getAdId(), "", tool);
            }

            //插屏广告加载错误的回调
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {

                //空量加载失败数加1
                if (mediaFactory.requestFail(getAdObjKey()))
                {
                    sendAdUpdate(false,"mediaLoadFailNum");
                }

                // This failure arrives asynchronously, after showAd has already returned true.
                sendMsg("AD_LOAD_FAIL", getAdId(), "", tool);
            }
        });
    }

    @NonNull
    protected GMAdSlotInterstitialFull getGmAdSlot() {
        // Fixed slot with bid notification on, a 600 by 600 image size and orientation value 2.
        GMAdSlotInterstitialFull gmAdSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setBidNotify(true)
                .setImageAdSize(600, 600)
                .setOrientation(2)
                .build();
        return gmAdSlotInterstitialFull;
    }

    @Override
    public void releaseAd() {
        // The parent release runs first, then this class's callback and ad are released and set to
        // null, so a repeated call does nothing more here.
        super.releaseAd();
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            configCallback = null;
        }

        if (mInterstitialFullAd != null) {
            mInterstitialFullAd.destroy();
            mInterstitialFullAd = null;
        }
    }
}
