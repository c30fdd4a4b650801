// Stand-in for the GroMore mediation SDK: base of a custom network's start-up class.
package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import java.util.Map;

public abstract class GMCustomAdapterConfiguration {
    private Runnable onInitSuccess;

    /** Stand-in link: what the mediation stand-in runs when the network reports it has started. */
    public final void bindMediation(Runnable onInitSuccess) {
        this.onInitSuccess = onInitSuccess;
    }

    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> localExtra);

    public abstract String getNetworkSdkVersion();

    public abstract String getAdapterSdkVersion();

    public final void callInitSuccess() {
        if (onInitSuccess != null) {
            onInitSuccess.run();
        }
    }
}
