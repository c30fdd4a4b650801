/*
 * Initializes KsAdSDK when the mediation framework asks this custom adapter configuration to start
 * its ad network. The work runs on a ThreadUtils pool thread. It builds an SdkConfig from the app
 * id in GMCustomInitConfig and the app name from SystemTool, then calls KsAdSDK.init. Readiness is
 * reported back through callInitSuccess, which is called only from the init callback.
 */
package com.frame.appTest.frame.iteration.tools.CustomAd.ks;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.frame.iteration.tools.ThreadUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.Map;

public class KsCustomerConfig extends GMCustomAdapterConfiguration {
    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomConfig, Map<String, Object> map) {
        // Init runs off the calling thread, so initializeADN returns before the SDK is ready.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SdkConfig.Builder builder = new SdkConfig.Builder();
                builder.appId(gmCustomConfig.getAppId());
                builder.appName(SystemTool.getAppName());
                builder.showNotification(true);
                builder.debug(false);
                // The callback is registered before build(), so it is part of the config handed to
                // KsAdSDK.init, and success is reported only once the SDK signals it.
                builder.setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        callInitSuccess();
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
                SdkConfig config = builder.build();
                KsAdSDK.init(context, config);
            }
        });
    }

    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }
}
