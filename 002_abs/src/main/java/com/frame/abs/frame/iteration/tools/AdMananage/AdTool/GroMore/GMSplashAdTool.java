/*
 * Runs a splash ad through the GroMore mediation SDK: showAd checks the show-count limit, starts a
 * 15-second timeout checker and then loads the ad, either at once or after the SDK's settings
 * config arrives. Load results come back through callbacks that update code and media counters and
 * send AD_LOAD_SUC or AD_LOAD_FAIL. showSplashAd attaches the display listener and shows a ready
 * ad in parentView; a skip, dismiss, show failure or checker expiry hides the UI and sends
 * AD_SKIP. releaseAd drops the pending config callback and destroys the ad, and mSplashAd and
 * configCallback are shared by all of these methods.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.frame.abs.business.model.v8.adInterval.CodeAdIntervalDataManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.TimeOutVerifyTool;

public class GMSplashAdTool extends GMAdBase {

    /**
     * Current splash ad; loadScreenAd reuses it while it is ready, replaces it when it is null or
     * not ready, and releaseAd destroys and nulls it.
     */
    protected GMSplashAd mSplashAd;
    /**
     * Pending config-load listener, kept so it can be unregistered before a new one is registered
     * or on release.
     */
    private GMSettingConfigCallback configCallback = null;

    @Override
    public boolean showAd() {
        boolean bRet = false;
        // When the show-count limit is reached, the load is reported as failed at once and false
        // is returned.
        if (adShowCountTool.isCanShow(this) == false) {
            sendMsg("AD_LOAD_FAIL",getAdId(),"",this);
        } else {

            try {
                bRet = super.showAd();
                if (bRet == false) {
                    return false;
                }
                // 启动15秒超时检测器
                timeOutVerifyTool = (TimeOutVerifyTool) Factoray.getInstance().getTool(FrameKeyDefine.TimeOutVerifyTool+"_"+getCodeId());
                final GMSplashAdTool tool = this;
                timeOutVerifyTool.setVerifyTime(15000L)
                        .setCallback(new TimeOutVerifyTool.VerifyCallback() {
                            @Override
                            public void verifyFinish(String errorMsg) {
                                hideUi();
                                sendMsg("AD_SKIP",tool.getAdId(),"",tool);
                            }
                        })
                        .start();


                // Loading needs the SDK settings config; until it has loaded, the load waits for
                // the config callback.
                if (GMMediationAdSdk.configLoadSuccess()) {
                    loadScreenAd();
                } else {
                    // Unregistering the earlier callback keeps repeated showAd calls from queuing
                    // several loads on one config event.
                    if (configCallback != null) {
                        GMMediationAdSdk.unregisterConfigCallback(configCallback);
                    }
                    configCallback = new GMSettingConfigCallback() {
                        @Override
                        public void configLoad() {
                            loadScreenAd();
                        }
                    };
                    GMMediationAdSdk.registerConfigCallback(configCallback);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is also reached after any exception in the try, so once the count check passes,
            // false comes only from super.showAd returning false.
            bRet = true;

        }
        return bRet;
    }

    private void loadScreenAd() {
        // The count is added on every call, even when a ready ad is reused and no request is made.
        adShowCountTool.addCount(this);
        if (mSplashAd == null || mSplashAd.isReady() == false) {

            mediaFactory.requestAd(getAdObjKey());
            sendAdUpdate(false, "mediaRequestNum");

            final int widget = (int) EnvironmentTool.getInstance().getScreenWidth();
            final int height = (int) EnvironmentTool.getInstance().getScreenHeight();
            mSplashAd = new GMSplashAd(EnvironmentTool.getInstance().getActivity(), codeId);
            // The SDK's own 5000 ms load timeout is shorter than the 15-second checker started in
            // showAd.
            GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder().setBidNotify(true)
                    .setImageAdSize(widget, height).setTimeOut(5000).build();
            final GMSplashAdTool tool = this;
            mSplashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
                @Override
                public void onAdLoadTimeout() {
                    if (timeOutVerifyTool != null) {
                        timeOutVerifyTool.stop();
                    }
                    sendMsg("AD_LOAD_FAIL", getAdId(),"",tool);
                    // The failure counter moves only when requestFail returns true for this media
                    // key.
                    if (mediaFactory.requestFail(getAdObjKey())) {
                        sendAdUpdate(false, "mediaLoadFailNum");
                    }
                }

                @Override
                public void onSplashAdLoadFail(@NonNull AdError adError) {
                    if (timeOutVerifyTool != null) {
                        timeOutVerifyTool.stop();
                    }
                    sendMsg("AD_LOAD_FAIL", getAdId(),"",tool);
                    if (mediaFactory.requestFail(getAdObjKey())) {
                        sendAdUpdate(false, "mediaLoadFailNum");
                    }
                    // Unlike a timeout, a load failure also clears the message manager and
                    // destroys the ad object.
                    m_pMsgManager = null;
                    mSplashAd.destroy();
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    if (codeFactory.requestSucc(adPositinName)) {
                        sendAdUpdate(true, "codeSucNum");
                    }
                    if (mediaFactory.requestSucc(getAdObjKey())) {
                        sendAdUpdate(false, "mediaLoadSucNum");
                    }
                    sendMsg("AD_LOAD_SUC", getAdId(),"",tool);
                }
            });
        }

    }

    public void showSplashAd() {

        if (mSplashAd != null) {
            final GMSplashAdTool tool = this;
            // The listener is set before showAd so that every display callback reaches it.
            mSplashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdShow() {
                    if (mSplashAd.getShowEcpm() != null) {
                        // preEcpm arrives as a string. A value of "1500" gives winMoney 1500.0 and
                        // adDesirecpm "1.5". Both parses are guarded.
                        try {
                            winMoney = Double.parseDouble(mSplashAd.getShowEcpm().getPreEcpm());
                            adDesirecpm = String.valueOf((Float.parseFloat(mSplashAd.getShowEcpm().getPreEcpm()) / 1000));
                        } catch (Exception e) {

                        }
                    }
                    sendAdUpdate(false, "mediaSucNum");
                    CodeAdIntervalDataManage codeAdIntervalDataManage =  (CodeAdIntervalDataManage) Factoray.getInstance().getModel("CodeAdIntervalDataManage");
                    // Records the show time for adPositinName in the interval model fetched from
                    // the factory.
                    codeAdIntervalDataManage.setLastShowTime(adPositinName);
                    sendMsg("AD_SHOW_SUC",getAdId(),"",tool);
                    // winMoney keeps the parsed price only until AD_SHOW_SUC has been sent, then
                    // goes back to 0.
                    winMoney = 0;
                }

                @Override
                public void onAdShowFail(@NonNull AdError adError) {
                    // A show failure stops the timeout checker and hides the UI.
                    if (timeOutVerifyTool != null) {
                        timeOutVerifyTool.stop();
                    }
                    // After mediaFailNum is counted, a show failure is reported with the same
                    // AD_SKIP message that a user skip sends.
                    sendAdUpdate(false, "mediaFailNum");
                    hideUi();
                    sendMsg("AD_SKIP",getAdId(),"",tool);
                }

                @Override
                public void onAdClicked() {
                    sendMsg("AD_Click",getAdId(),"",tool);
                    // A click also increments the motivation video count.
                    motivationVideoNumCheck.addMotivationVideoNum();
                }

                @Override
                public void onAdSkip() {
                    if (timeOutVerifyTool != null) {
                        timeOutVerifyTool.stop();
                    }
                    hideUi();
                    sendMsg("AD_SKIP",getAdId(),"",tool);
                }

                @Override
                public void onAdDismiss() {
                    if (timeOutVerifyTool != null) {
                        timeOutVerifyTool.stop();
                    }
                    hideUi();
                    sendMsg("AD_SKIP",getAdId(),"",tool);
                }
            });

            // Nothing is shown unless the ad has finished loading, but the listener stays attached
            // either way.
            if (mSplashAd != null && mSplashAd.isReady()) {
                parentControl.setShowMode(1);
                mSplashAd.showAd(parentView);
            }
        }

    }

    @Override
    public void releaseAd() {
        // Dropping the config callback keeps a late config load from starting a load after
        // release, and nulling mSplashAd makes the next load build a new ad.
        super.releaseAd();
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            configCallback = null;
        }
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }
}
