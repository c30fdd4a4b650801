/*
 * Shows a GroMore native express ("draw") ad inside the inherited parentView. showAd gates on the
 * show quota and the base showAd, then loads at once or waits for the SDK config through a single
 * registered callback. show requests one ad sized from the config width and scaleScreen, then
 * wires show, click, render and dislike listeners on the first result before rendering it. When
 * rendering succeeds, addView sizes the parent and inserts the express view, hiding the UI if the
 * view is missing or gets zero width. releaseAd unregisters the callback and destroys the loader.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.duoyou.task.sdk.xutils.common.util.DensityUtil;
import com.frame.abs.business.model.AdTypeInterval;
import com.frame.abs.business.model.v8.adInterval.CodeAdIntervalDataManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import java.util.List;

public class GMDrawAdTool extends GMAdBase {

    /**
     * The loader is replaced on every show, and releaseAd destroys it.
     */
    protected GMUnifiedNativeAd mGMUnifiedDrawAd;
    /**
     * Holds at most one pending config callback, replaced on each deferred showAd.
     */
    private GMSettingConfigCallback configCallback = null;

    @Override
    public boolean showAd() {
        // A refused show is reported as a load failure and never reaches the base showAd.
        if (!adShowCountTool.isCanShow(this)) {
            sendMsg("AD_LOAD_FAIL", getAdId(), "", this);
            return false;
        }

        try {
            boolean ret = super.showAd();
            if (!ret) {
                return false;
            }
            // If the config is not loaded, the previous callback is unregistered first, so only
            // one deferred show runs.
            if (GMMediationAdSdk.configLoadSuccess()) {
                show();
            } else {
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
            // An exception is only printed, and showAd still returns true afterward.
            e.printStackTrace();
        }

        return true;
    }

    private void show() {
        // The attempt is counted and the request is reported before loading, so failed loads count
        // too.
        adShowCountTool.addCount(this);
        mediaFactory.requestAd(getAdObjKey());
        sendAdUpdate(false, "mediaRequestNum");

        final GMDrawAdTool tool = this;
        // The Activity is kept in a local variable because the dislike callback below also needs
        // it.
        Activity activity;
        if (isSdk()) {
            activity = EnvironmentTool.getInstance().getActivity();
        } else {
            activity = com.frame.abs.frame.iteration.tools.EnvironmentTool.getInstance().getActivity();
        }
        mGMUnifiedDrawAd = new GMUnifiedNativeAd(activity, codeId);

        // A config width of 0 falls back to 955, and the height is fixed at 300. Both are scaled
        // before conversion; with scaleScreen 0.5, 955 becomes 477 because the cast truncates
        // 477.5.
        int iW = getAdConfigWidth();
        if (iW == 0) {
            iW = 955;
        }
        int iH = 300;
        iH = DensityUtil.px2dip((int) (iH * scaleScreen));
        iW = DensityUtil.px2dip((int) (iW * scaleScreen));

        //创建广告请求参数AdSlot
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setBidNotify(true)
                .setImageAdSize(iW, iH)//单位是dp
                .setAdCount(1)
                .build();
        mGMUnifiedDrawAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                if (codeFactory.requestSucc(adPositinName)) {
                    sendAdUpdate(true, "codeSucNum");
                }
                if (mediaFactory.requestSucc(getAdObjKey())) {
                    sendAdUpdate(false, "mediaLoadSucNum");
                }

                sendMsg("AD_LOAD_SUC", getAdId(), "", tool);
                if (!list.isEmpty()) {
                    // Only the first ad is used, matching the count of 1 in the request.
                    final GMNativeAd gmNativeAd = list.get(0);
                    gmNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                        @Override
                        public void onRenderFail(@Nullable View view, @Nullable String s, int i) {
                            hideUi();
                            sendAdUpdate(false, "mediaFailNum");
                            sendMsg("AD_SHOW_FAIL", getAdId(), "", tool);
                        }

                        @Override
                        public void onRenderSuccess(float v, float v1) {
                            // Only the rendered height is passed on for sizing. The width is taken
                            // from config inside addView, and both floats are truncated.
                            addView(gmNativeAd.getExpressView(), (int) v, (int) v1);
                        }

                        @Override
                        public void onAdClick() {
                            addUpdate();
                            sendAdUpdate(false, "clickNum");
                            sendMsg("AD_Click", getAdId(), "", tool);
                            motivationVideoNumCheck.addMotivationVideoNum();
                        }

                        @Override
                        public void onAdShow() {
                            // The vendor name is assigned outside the try, so it is recorded even
                            // when preEcpm fails to parse. For "1500", winMoney becomes 1500.0 and
                            // adDesirecpm becomes "1.5".
                            if (gmNativeAd.getShowEcpm() != null) {
                                try {
                                    winMoney = Double.parseDouble(gmNativeAd.getShowEcpm().getPreEcpm());
                                    adDesirecpm = String.valueOf(Float.parseFloat(gmNativeAd.getShowEcpm().getPreEcpm()) / 1000);
                                } catch (Exception e) {
                                }
                                gainAdVendor = gmNativeAd.getShowEcpm().getAdNetworkPlatformName();
                            }

                            sendMsg("AD_SHOW_SUC", getAdId(), "", tool);
                            AdTypeInterval adTypeInterval = (AdTypeInterval) Factoray.getInstance().getModel(AdTypeInterval.class.getSimpleName());
                            // Both show times are stored in seconds, globally and per ad position,
                            // for interval checks.
                            adTypeInterval.setLastDrawTime(SystemTool.currentTimeMillis() / 1000);

                            CodeAdIntervalDataManage codeAdIntervalDataManage = (CodeAdIntervalDataManage) Factoray.getInstance().getModel(CodeAdIntervalDataManage.class.getSimpleName());
                            codeAdIntervalDataManage.setLastShowTime(adPositinName);

                            sendAdUpdate(false, "mediaSucNum");
                            // winMoney is reset after the show message and stat update, so it is
                            // nonzero only during this callback.
                            winMoney = 0;
                        }
                    });
                    //设置dislike弹窗
                    gmNativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                        @Override
                        public void onSelected(int i, @Nullable String s) {
                            // Picking a dislike option counts as closing the ad: the UI is hidden
                            // and AD_CLOSE is sent. Cancel, refuse and show do nothing.
                            addUpdate();
                            hideUi();
                            sendMsg("AD_CLOSE", getAdId(), "", tool);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });

                    //调用render开始对广告进行渲染
                    gmNativeAd.render();
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // The failure stat is sent only when mediaFactory accepts the failure. SDK mode
                // reports to sdkAdTool instead of sending AD_LOAD_FAIL.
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
        });
    }

    protected void addView(View view, int v, int v1) {
        try {
            // A render that yields no view hides the UI instead of showing an empty parent.
            if (view == null) {
                this.hideUi();
                return;
            }

            showParent();
            if (parentView != null) {
                // Here the 955 fallback is scaled but stays in pixels; unlike the request size, it
                // is not converted to dp.
                int with = getAdConfigWidth();
                if (with == 0) {
                    with = (int) (955 * scaleScreen);
                }
                setWidth(with);

                // The render height v1 is in dp and converted to pixels, while the width comes
                // from config rather than the render.
                int height = DensityUtil.dip2px(v1);
                setHeight(height);
                parentView.removeAllViews();
                parentView.addView(view);

                // The check is posted so it runs after the view has been laid out; a view that
                // still has zero width is hidden.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getWidth() == 0) {
                            GMDrawAdTool.this.hideUi();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseAd() {
        // The base cleanup runs first, and the fields are nulled so a second release skips the
        // unregister and destroy.
        super.releaseAd();
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            configCallback = null;
        }
        if (mGMUnifiedDrawAd != null) {
            mGMUnifiedDrawAd.destroy();
            mGMUnifiedDrawAd = null;
        }
    }
}
