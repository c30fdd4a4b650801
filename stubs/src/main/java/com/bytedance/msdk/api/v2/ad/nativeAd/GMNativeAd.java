// Stand-in for the GroMore mediation SDK: one loaded native (express) ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import stub.ads.AdPlaceholder;

/**
 * One loaded native (express) ad: the custom network's GMCustomNativeAd behind it renders and gives the view;
 * its reports reach the app's listeners on the main thread.
 */
public class GMNativeAd {
    private final GMCustomNativeAd ad;
    private final String adn;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislike;

    public GMNativeAd(GMCustomNativeAd ad, String adn) {
        this.ad = ad;
        this.adn = adn;
        ad.bindMediation(new GMCustomNativeAd.Events() {
            @Override
            public void onRenderSuccess(float width, float height) {
                AdPlaceholder.main(() -> {
                    if (listener != null) {
                        listener.onRenderSuccess(width, height);
                    }
                });
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                AdPlaceholder.main(() -> {
                    if (listener != null) {
                        listener.onRenderFail(view, message, code);
                    }
                });
            }

            @Override
            public void onClick() {
                AdPlaceholder.main(() -> {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                });
            }

            @Override
            public void onShow() {
                AdPlaceholder.main(() -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                });
            }

            @Override
            public void onDislikeSelected(int position, String value) {
                AdPlaceholder.main(() -> {
                    if (dislike != null) {
                        dislike.onSelected(position, value);
                    }
                });
            }

            @Override
            public void onDislikeShow() {
                AdPlaceholder.main(() -> {
                    if (dislike != null) {
                        dislike.onShow();
                    }
                });
            }

            @Override
            public void onDislikeCancel() {
                AdPlaceholder.main(() -> {
                    if (dislike != null) {
                        dislike.onCancel();
                    }
                });
            }
        });
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        // The activity is ignored here, while the SDK uses it to show the dislike dialog.
        this.dislike = callback;
    }

    public void render() {
        ad.render();
    }

    public View getExpressView() {
        return ad.getExpressView();
    }

    public GMAdEcpmInfo getShowEcpm() {
        double price = ad.getBiddingPrice();
        return new GMAdEcpmInfo(adn, price < 0 ? "0" : String.valueOf(price));
    }
}
