// Stand-in for the GroMore mediation SDK: the custom network slot that one waterfall entry loads.
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomServiceConfig {
    private final String adnNetworkSlotId;
    private final int biddingType;

    public GMCustomServiceConfig(String adnNetworkSlotId, int biddingType) {
        this.adnNetworkSlotId = adnNetworkSlotId;
        this.biddingType = biddingType;
    }

    public String getADNNetworkSlotId() {
        return adnNetworkSlotId;
    }

    /** 0: waterfall price, 1: client bidding. */
    public int getBiddingType() {
        return biddingType;
    }
}
