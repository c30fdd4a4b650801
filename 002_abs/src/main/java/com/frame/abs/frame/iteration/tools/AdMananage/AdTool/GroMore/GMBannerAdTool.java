/*
 * Shows a GroMore banner inside the inherited parentView. showAd checks the show quota and the
 * base showAd, then loads at once if the SDK config is ready; otherwise it defers the load to a
 * single registered config callback. show counts the attempt, builds a banner request sized from
 * the view, and reports each load, show, click and close through sendAdUpdate and sendMsg.
 * releaseAd undoes both the pending callback and the loaded ad.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.frame.abs.business.model.AdTypeInterval;
import com.frame.abs.business.model.v8.adInterval.CodeAdIntervalDataManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

public class GMBannerAdTool extends GMAdBase {
    /**
     * A new banner replaces this on every show; releaseAd destroys it and clears it.
     */
    protected GMBannerAd gmBannerAd = null;
    /**
     * Holds at most one pending config callback, so a deferred show cannot run twice.
     */
    private GMSettingConfigCallback configCallback = null;

    @Override
    public boolean showAd() {
        // The quota check runs before the base showAd, and a refused show is reported as a load
        // failure.
        if (!adShowCountTool.isCanShow(this)) {
            sendMsg("AD_LOAD_FAIL", getAdId(), "", this);
            return false;
        }

        try {
            boolean ret = super.showAd();
            if (!ret) {
                return false;
            }
            if (GMMediationAdSdk.configLoadSuccess()) {
                show();
            } else {
                // The earlier callback is unregistered before a new one is made, so repeated
                // showAd calls before the config loads end in one show.
                if (configCallback != null) {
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
            // Errors are only printed, and showAd still returns true after one.
            e.printStackTrace();
        }

        return true;
    }

    private void show() {
        // The count rises before the load, so failed loads also use up the quota.
        adShowCountTool.addCount(this);
        mediaFactory.requestAd(getAdObjKey());
        sendAdUpdate(false, "mediaRequestNum");

        final GMBannerAdTool tool = this;
        // isSdk picks which EnvironmentTool supplies the Activity, but the px-to-dp conversion
        // below always uses this package's EnvironmentTool.
        if (isSdk()) {
            gmBannerAd = new GMBannerAd(EnvironmentTool.getInstance().getActivity(), codeId);
        } else {
            gmBannerAd = new GMBannerAd(com.frame.abs.frame.iteration.tools.EnvironmentTool.getInstance().getActivity(), codeId);
        }

        int iW = getViewSizeW();
        int iH = getViewSizeH();
        iH = (int) com.frame.abs.frame.iteration.tools.EnvironmentTool.getInstance().px2dp(iH);
        iW = (int) com.frame.abs.frame.iteration.tools.EnvironmentTool.getInstance().px2dp(iW);
        //创建广告请求参数AdSlot
        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                .setBidNotify(true)
                .setBannerSize(6)
                .setImageAdSize(iW, iH)//单位是dp
                .build();

        gmBannerAd.loadAd(adSlotBanner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                // The UI is hidden first. The failure stat is sent only when mediaFactory reports
                // the failure, and in SDK mode sdkAdTool is told instead of a message being sent.
                hideUi();
                if (mediaFactory.requestFail(getAdObjKey())) {
                    sendAdUpdate(false, "mediaLoadFailNum");
                }
                if (isSdk()) {
                    sdkAdTool.showFail(tool);
                } else {
                    sendMsg("AD_LOAD_FAIL", getAdId(), "", tool);
                }
            }

            @Override
            public void onAdLoaded() {
                // Each success stat is sent only when its factory returns true; the code factory
                // is keyed by position name and the media factory by object key.
                if (codeFactory.requestSucc(adPositinName)) {
                    sendAdUpdate(true, "codeSucNum");
                }
                if (mediaFactory.requestSucc(getAdObjKey())) {
                    sendAdUpdate(false, "mediaLoadSucNum");
                }

                sendMsg("AD_LOAD_SUC", getAdId(), "", tool);
                // The listener is attached after loading but before the view is added, so show and
                // click events are not lost.
                gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        addUpdate();
                        parentControl.setShowMode(3);
                        sendMsg("AD_CLOSE", getAdId(), "", tool);
                    }

                    @Override
                    public void onAdClicked() {
                        addUpdate();
                        sendAdUpdate(false, "clickNum");
                        sendMsg("AD_Click", getAdId(), "", tool);
                        motivationVideoNumCheck.addMotivationVideoNum();
                    }

                    @Override
                    public void onAdShow() {
                        // preEcpm is parsed twice. For "1500", winMoney becomes 1500.0 and
                        // adDesirecpm becomes "1.5". A parse error leaves both fields at their
                        // previous values.
                        if (gmBannerAd.getShowEcpm() != null) {
                            try {
                                winMoney = Double.parseDouble(gmBannerAd.getShowEcpm().getPreEcpm());
                                adDesirecpm = String.valueOf(Float.parseFloat(gmBannerAd.getShowEcpm().getPreEcpm()) / 1000);
                            } catch (Exception e) {
                            }

                        }

                        sendMsg("AD_SHOW_SUC", getAdId(), "", tool);
                        // Show times are stored in seconds, both globally as the last draw time
                        // and per ad position, for interval checks.
                        AdTypeInterval adTypeInterval = (AdTypeInterval) Factoray.getInstance().getModel(AdTypeInterval.class.getSimpleName());
                        adTypeInterval.setLastDrawTime(SystemTool.currentTimeMillis() / 1000);

                        CodeAdIntervalDataManage codeAdIntervalDataManage = (CodeAdIntervalDataManage) Factoray.getInstance().getModel(CodeAdIntervalDataManage.class.getSimpleName());
                        codeAdIntervalDataManage.setLastShowTime(adPositinName);

                        sendAdUpdate(false, "mediaSucNum");
                        // winMoney is reset only after the show message and stat have been sent,
                        // so it is nonzero only during this callback.
                        winMoney = 0;
                    }

                    @Override
                    public void onAdShowFail(@NonNull AdError adError) {
                        sendMsg("AD_SHOW_FAIL", getAdId(), "", tool);
                        hideUi();
                        sendAdUpdate(false, "mediaFailNum");
                    }
                });
                // If the banner is not ready, no view is added and the parent is left as it was.
                if (gmBannerAd != null && gmBannerAd.isReady()) {
                    addView(gmBannerAd.getBannerView());
                }
            }
        });
    }

    protected void addView(View view) {
        // A null view is ignored. Otherwise the parent is emptied so it holds only this banner,
        // stretched to fill it.
        if (view != null) {
            try {
                showParent();
                if (parentView != null) {
                    parentView.removeAllViews();
                    parentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void releaseAd() {
        // The base cleanup runs first, then the pending callback and the banner are released, and
        // both fields are nulled so a second call does nothing.
        super.releaseAd();
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            configCallback = null;
        }
        if (gmBannerAd != null) {
            gmBannerAd.destroy();
            gmBannerAd = null;
        }
    }
}
