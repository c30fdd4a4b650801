// Stand-in for the GroMore mediation SDK: base of one native ad from a custom network.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;
import com.bytedance.msdk.api.v2.GMAdConstant;
import java.util.Map;

/**
 * Base of one native ad from a custom network: it renders, hands out its view and reports render, show, click
 * and dislike.
 */
public abstract class GMCustomNativeAd {
    /** Stand-in link: where a native ad's reports go. */
    public interface Events {
        void onRenderSuccess(float width, float height);

        void onRenderFail(View view, String message, int code);

        void onClick();

        void onShow();

        void onDislikeSelected(int position, String value);

        void onDislikeShow();

        void onDislikeCancel();
    }

    private Events events;
    private double biddingPrice = -1;

    public final void bindMediation(Events events) {
        this.events = events;
    }

    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    /** The placeholder looks the same in every image mode. */
    public final void setAdImageMode(int mode) {
    }

    public final void setInteractionType(int type) {
    }

    public final void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    /** -1 when no price was set. */
    public final double getBiddingPrice() {
        return biddingPrice;
    }

    public final void callNativeRenderSuccess(float width, float height) {
        if (events != null) {
            events.onRenderSuccess(width, height);
        }
    }

    public final void callNativeRenderFail(View view, String message, int code) {
        if (events != null) {
            events.onRenderFail(view, message, code);
        }
    }

    public final void callNativeAdClick() {
        if (events != null) {
            events.onClick();
        }
    }

    public final void callNativeAdShow() {
        if (events != null) {
            events.onShow();
        }
    }

    public final void callNativeDislikeSelected(int position, String value) {
        if (events != null) {
            events.onDislikeSelected(position, value);
        }
    }

    public final void callNativeDislikeShow() {
        if (events != null) {
            events.onDislikeShow();
        }
    }

    public final void callNativeDislikeCancel() {
        if (events != null) {
            events.onDislikeCancel();
        }
    }
}
