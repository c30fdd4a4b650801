// Stand-in for the GroMore mediation SDK: common base of the custom network adapters.
package com.bytedance.msdk.api.v2.ad.custom.base;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import java.util.Map;

public abstract class GMCustomBaseAdapter {
    private GMCustomServiceConfig serviceConfig;
    private GMCustomEvents events = new GMCustomEvents() {
    };

    /** Stand-in link: the mediation stand-in gives the entry's slot and where the reports go before load. */
    public final void bindMediation(GMCustomServiceConfig serviceConfig, GMCustomEvents events) {
        this.serviceConfig = serviceConfig;
        this.events = events;
    }

    protected final GMCustomEvents events() {
        return events;
    }

    /** 1 when this entry takes part in client bidding. */
    public int getBiddingType() {
        return serviceConfig == null ? 0 : serviceConfig.getBiddingType();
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

    public final void callLoadSuccess() {
        events.onLoadSuccess(-1);
    }

    public final void callLoadSuccess(double price) {
        events.onLoadSuccess(price);
    }

    public final void callLoadFail(GMCustomAdError error) {
        events.onLoadFail(error);
    }
}
