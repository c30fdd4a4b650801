// Stand-in for the GroMore mediation SDK: base of a custom network's reward video adapter.
package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.base.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public abstract class GMCustomRewardAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public final void callRewardedAdShow() {
        events().onShow();
    }

    public final void callRewardClick() {
        events().onClick();
    }

    public final void callRewardedAdClosed() {
        events().onClose();
    }

    public final void callRewardSkippedVideo() {
        events().onSkip();
    }

    public final void callRewardVideoError() {
        events().onVideoError();
    }

    public final void callRewardVideoComplete() {
        events().onVideoComplete();
    }

    public final void callRewardVerify(RewardItem item) {
        events().onRewardVerify(item);
    }
}
