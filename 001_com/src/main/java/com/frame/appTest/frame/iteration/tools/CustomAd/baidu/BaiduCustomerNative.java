/*
 * Loads SDK express ads for a native slot on a pool thread and hands them to the mediation layer
 * as a list of BaiduNativeExpressAd wrappers. Each response in the returned list becomes one
 * wrapper built with the same slot. When getBiddingType() returns 1, each wrapper gets its own
 * parsed eCPM as its bidding price. The no-ad and failure callbacks both end in callLoadFail with
 * the SDK's code and message.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduCustomerNative extends GMCustomNativeAdapter {


    protected ExpressResponse expressResponse;
    /**
     * A new manager is created on each load call and replaces the previous one.
     */
    protected BaiduNativeManager baiduNativeManager;

    @Override
    public void load(final Context context, final GMAdSlotNative adSlot, final GMCustomServiceConfig customConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                baiduNativeManager = new BaiduNativeManager(context, customConfig.getADNNetworkSlotId());
                baiduNativeManager.loadExpressAd(null, new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        // An empty response list still ends in callLoadSuccess, with an empty
                        // list.
                        List ads = new ArrayList<>();
                        for (ExpressResponse express : list) {
                            BaiduNativeExpressAd ad = new BaiduNativeExpressAd(express, adSlot);
                            if (isBidding()) {
                                // Each ad's eCPM is parsed on its own: "8" sets 8.0 on that
                                // wrapper, text that fails to parse leaves 0.0, and a negative
                                // value becomes 0.0.
                                double ecpmDouble = 0.0D;
                                try {
                                    ecpmDouble = Double.parseDouble(express.getECPMLevel());
                                } catch (Exception e) {
                                }
                                if (ecpmDouble < 0) {
                                    ecpmDouble = 0.0D;
                                }
                                ad.setBiddingPrice(ecpmDouble);
                            }
                            ads.add(ad);
                        }
                        callLoadSuccess(ads);
                    }

                    @Override
                    public void onNoAd(int code, String message) {
                        callLoadFail(new GMCustomAdError(code, message));
                    }

                    @Override
                    public void onNativeFail(int code, String message) {
                        callLoadFail(new GMCustomAdError(code, message));
                    }

                    @Override
                    public void onLpClosed() {

                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }
                });
            }
        });
    }

    /**
     * Returns true only when the adapter's bidding type equals 1.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

}
