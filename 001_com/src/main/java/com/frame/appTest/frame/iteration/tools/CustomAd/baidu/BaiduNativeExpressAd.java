package com.frame.appTest.frame.iteration.tools.CustomAd.baidu;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Map;

/**
 * Bridges the Baidu SDK's express native ad to the Mediation SDK's custom
 * Native Ad
 */
public class BaiduNativeExpressAd extends GMCustomNativeAd {
    protected GMAdSlotNative adSlot;
    private ExpressResponse expressResponse;

    public BaiduNativeExpressAd(ExpressResponse expressResponse,
                                GMAdSlotNative adSlot) {
        this.adSlot = adSlot;
        this.expressResponse = expressResponse;
        //Register dislike callbacks
        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {

                // Callback to show
                callNativeDislikeShow();
            }

            @Override
            public void onDislikeItemClick(String s) {

                // Callback selected
                callNativeDislikeSelected(0, s);
            }

            @Override
            public void onDislikeWindowClose() {
                // Callback Cancel
                callNativeDislikeCancel();
            }
        });
        //Register ad click response callback
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdExposed() {

                // Callback to ad exposure
                callNativeAdShow();
            }

            @Override
            public void onAdClick() {

                //Callback ad clicks
                callNativeAdClick();
            }

            @Override
            public void onAdRenderSuccess(View view, float v, float v1) {

                // Callback to render success
                callNativeRenderSuccess(v, v1);
            }

            @Override
            public void onAdRenderFail(View view, String s, int i) {

                // Callback rendering failed
                callNativeRenderFail(view, s, i);
            }

            @Override
            public void onAdUnionClick() {
            }
        });
    }

    @Override
    public void render() {
        //Express ads, render methods,
        expressResponse.render();
    }

    @Override
    public View getExpressView() {
        return expressResponse.getExpressAdView();
    }

    /**
     * Whether to display the Dislike button interface
     */
    @Override
    public boolean hasDislike() {
        // Always true, which matches the dislike listener registered in the constructor.
        return true;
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

    /**
     * Reports the ad as ready whenever an express response is present.
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if (expressResponse != null) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }


    /**
     * Forwards the bidding result to the Baidu SDK; on a win the reported
     * price is one below the winning price, never below zero.
     *
     * @param winPrice Final Auction Unit Price
     */
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extras) {
        // The superclass gets the original winPrice and loseReason. Only the adjusted price
        // reaches the Baidu SDK.
        super.receiveBidResult(isWin, winPrice, loseReason, extras);
        // The reported price is one below the winning price, floored at zero. For example, 100
        // gives "99.0" and 0.5 gives "0.0", because the double is turned into text with its
        // decimal part.
        double finalPrice = winPrice - 1;
        if (finalPrice < 0) {
            finalPrice = 0;
        }
        if (isWin) {
            expressResponse.biddingSuccess(finalPrice + "");
        } else {
            // On a loss the Baidu SDK receives an empty string rather than the price or reason.
            expressResponse.biddingFail("");
        }
    }
}
