/*
 * Adapts an SDK splash ad to the mediation layer's custom splash adapter. load builds request
 * parameters from the slot and creates the splash ad on a pool thread. Its listener turns load,
 * present, click and dismiss events into mediation callbacks. showAd draws the ad into a container
 * supplied by the caller on the UI thread, onDestroy releases the ad, and isReadyStatus asks only
 * the ad's isReady. When getBiddingType() returns 1, load success carries the parsed eCPM, and
 * receiveBidResult reports the win price back.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.msdk.api.v2.GMAdConstant.AdIsReadyStatus;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.frame.appTest.frame.iteration.tools.CustomAd.Const;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class BaiduCustomerSplash extends GMCustomSplashAdapter {

    /**
     * load writes this on a pool thread, showAd reads it on the UI thread, isReadyStatus reads it
     * on a pool thread, and onDestroy clears it. Being volatile, each of these threads sees the
     * latest reference.
     */
    protected volatile SplashAd m_pAdSplashAd;
    private boolean isLoadSuccess;

    @Override
    public void load(final Context context, final GMAdSlotSplash adSlot, final GMCustomServiceConfig customConfig) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                m_pAdSplashAd = new SplashAd(context, customConfig.getADNNetworkSlotId(), getParameters(adSlot).build(),getListener());
                m_pAdSplashAd.load();
            }
        });
    }

    /**
     * Width and height are copied from the slot, and every extra is passed as a string; for
     * example, a slot timeout of 3000 becomes "3000".
     */
    protected RequestParameters.Builder getParameters(GMAdSlotSplash adSlot) {
        RequestParameters.Builder RequestParameters_builder = new RequestParameters.Builder();
        int width=adSlot.getWidth();
        int height=adSlot.getHeight();
        RequestParameters_builder.setHeight(height)
                .setWidth(width)
                .addExtra("fetchAd", "true")
                .addExtra("shake_logo_size", "80")//自定义摇一摇logo大小
                .addExtra("timeout", ""+adSlot.getTimeOut())
                .addExtra("displayDownloadInfo", "true")
                .addExtra("use_dialog_frame", "true");
        return RequestParameters_builder;
    }

    /**
     * Load success or failure, presentation, click and dismissal are forwarded; the cache and
     * landing-page callbacks do nothing.
     */
    protected SplashInteractionListener getListener(){
        return new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                callSplashAdDismiss();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onADLoaded() {
                isLoadSuccess = true;
                if (isBidding()) {
                    // The eCPM string is parsed as a price: "7.5" gives 7.5, text that fails to
                    // parse leaves 0.0, and a negative value is clamped to 0.0.
                    String eCPMLevel=m_pAdSplashAd.getECPMLevel();
                    double ecpmDouble = 0.0D;
                    try {
                        ecpmDouble = Double.parseDouble(eCPMLevel);
                    } catch (Exception e) {
                    }
                    if (ecpmDouble < 0) {
                        ecpmDouble = 0.0D;
                    }
                    callLoadSuccess(ecpmDouble);
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onAdPresent() {
                callSplashAdShow();
            }

            @Override
            public void onAdFailed(String reason) {
                // Failures report Const.LOAD_ERROR with the SDK's reason text as the message.
                callLoadFail(new GMCustomAdError(Const.LOAD_ERROR,reason));
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdClick() {
                callSplashAdClicked();
            }
        };
    }

    @Override
    public void showAd(final ViewGroup container) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (m_pAdSplashAd != null){
                    // A null container shows nothing. Otherwise its existing child views are
                    // removed first, so the splash is its only content.
                    if (container != null) {
                        container.removeAllViews();
                        m_pAdSplashAd.show(container);
                    }
                }
            }
        });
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
        // The field is copied to a local before the null check, so a change by another thread
        // between the check and destroy() cannot lead to a null call. The field is then cleared,
        // so later showAd and isReadyStatus calls find no ad.
        SplashAd splashAd = m_pAdSplashAd;
        if (splashAd != null) {
            splashAd.destroy();
        }
        m_pAdSplashAd = null;
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // The readiness check runs on a pool thread, and this call waits at most 500 ms for it. A
        // timeout, an exception or a null result all return AD_IS_NOT_READY.
        Future<AdIsReadyStatus> readyStatusFuture = ThreadUtils.runOnThreadPool(new Callable<AdIsReadyStatus>() {
            @Override
            public AdIsReadyStatus call() throws Exception {
                //开屏广告是否有效
                if (m_pAdSplashAd != null && m_pAdSplashAd.isReady()) {
                    return AdIsReadyStatus.AD_IS_READY;
                }
                return AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            AdIsReadyStatus adIsReadyStatus = readyStatusFuture.get(500, TimeUnit.MILLISECONDS);
            if (null != adIsReadyStatus) {
                return adIsReadyStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Returns true only when the adapter's bidding type equals 1.
     */
    public boolean isBidding(){
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, loseReason, extra);
        // A win reports one below the winning price, floored at zero. For example, winPrice 3.0
        // sends "2.0", and winPrice 0.2 gives -0.8, which sends "0.0".
        double secondPrice = winPrice - 1;
        if (secondPrice < 0) {
            secondPrice = 0.0D;
        }
        if (win) {
            //上报竞胜结果
            m_pAdSplashAd.biddingSuccess(secondPrice+"");
        } else {
            //上报竞败结果
            m_pAdSplashAd.biddingFail("");
        }
    }
}
