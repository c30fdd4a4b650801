// Stand-in for the Baidu ad SDK: one loaded express (native) ad with a placeholder view.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import stub.ads.AdPlaceholder;

/**
 * One loaded express (native) ad: render reports success with a placeholder view, exposed when attached,
 * clicked when clicked.
 */
public class ExpressResponse {
    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressInteractionListener {
        void onAdExposed();

        void onAdClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);

        void onAdUnionClick();
    }

    private final Context context;
    private ExpressInteractionListener listener;
    private View view;

    ExpressResponse(Context context) {
        this.context = context;
    }

    /**
     * The listener is dropped, so dislike events never fire here, unlike the real SDK.
     */
    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = AdPlaceholder.view(context, "百度信息流", () -> {
            if (listener != null) {
                listener.onAdExposed();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        AdPlaceholder.main(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, -1, -2);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Always empty in this stub, whereas the real SDK reports the loaded ad's price level.
     */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }
}
