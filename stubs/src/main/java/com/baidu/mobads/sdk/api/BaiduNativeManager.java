// Stand-in for the Baidu ad SDK: loads express (native) ads; answers on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.Collections;
import java.util.List;
import stub.ads.AdPlaceholder;

public class BaiduNativeManager {
    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        AdPlaceholder.main(() -> {
            // Fill here depends only on the place id parsing as a positive number, unlike the real
            // SDK, which asks its ad server.
            if (StandInFill.fills(adPlaceId)) {
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context)));
            } else {
                listener.onNoAd(StandInFill.NO_FILL, StandInFill.NO_FILL_MSG);
            }
        });
    }
}
