/*
 * Wraps one already-loaded Ks SDK feed ad as a custom native ad for the mediation SDK. The
 * constructor sets up muted video playback, wires the ad's click, show and dislike events to the
 * mediation callbacks, and picks an image mode from the material type. render() then reports a
 * fixed size, and getExpressView() builds the feed view on the current activity.
 * receiveBidResult() passes the auction outcome back to the feed ad.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.ks;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.duoyou.task.sdk.xutils.common.util.DensityUtil;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

public class KsNativeExpressAd extends GMCustomNativeAd {

    /**
     * The constructor dereferences this, so it must be non-null; the view, readiness and bid
     * methods all rely on it.
     */
    private KsFeedAd ksFeedAd;
    protected GMAdSlotNative adSlot;

    public KsNativeExpressAd(KsFeedAd ksFeedAd, GMAdSlotNative adSlot) {
        this.adSlot = adSlot;
        this.ksFeedAd = ksFeedAd;
        int adMaterialType = ksFeedAd.getMaterialType();
        // Video plays with the sound off and may start on its own over mobile data.
        this.ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .videoAutoPlayType(3)
                .dataFlowAutoStart(true)
                .build());
        this.ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                callNativeAdClick();
            }

            @Override
            public void onAdShow() {
                callNativeAdShow();
            }

            @Override
            public void onDislikeClicked() {
                callNativeDislikeSelected(0, "");
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // Material type 1 maps to mode 5, type 2 to mode 3 and type 3 to mode 4; any other value
        // falls back to mode 3.
        if (adMaterialType == 1) {//视频素材
            setAdImageMode(5);
        } else if (adMaterialType == 2) {
            setAdImageMode(3);
        } else if (adMaterialType == 3) {
            setAdImageMode(4);
        } else {
            //默认可以设置为大图
            setAdImageMode(3);
        }

        setInteractionType(3);
    }

    /**
     * Reports success at once with a fixed 955 by 360 pixel size, converted to dp by the device
     * density, without waiting for the view.
     */
    @Override
    public void render() {
        //render api 回调渲染的大小
        callNativeRenderSuccess(DensityUtil.px2dip(955), DensityUtil.px2dip(360));
    }

    @Override
    public View getExpressView() {
        // Builds the view on the activity held by EnvironmentTool rather than on any context
        // supplied by the caller.
        return ksFeedAd.getFeedView(EnvironmentTool.getInstance().getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The constructor already uses ksFeedAd, so any constructed instance reports ready.
        if (ksFeedAd != null) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        // A win passes the price truncated to a long; a loss with reason 1 reports the price as an
        // int with aggregator details, and any other reason reports code 0 with an empty reason.
        if (win) {
            ksFeedAd.setBidEcpm((long) winnerPrice, 0);
        } else {
            if (loseReason == 1) {
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.winEcpm = (int) winnerPrice;
                adExposureFailedReason.adnType = 2; //代表是聚合
                adExposureFailedReason.adnName = "chuanshanjia"; //代表聚合的人是穿山甲
                ksFeedAd.reportAdExposureFailed(1, adExposureFailedReason);
            } else {
                ksFeedAd.reportAdExposureFailed(0, new AdExposureFailedReason());
            }
        }
    }

    @Override
    public boolean hasDislike() {
        // Tells the mediation layer that this ad supports dislike, which matches the
        // onDislikeClicked forwarding in the constructor.
        return true;
    }

}
