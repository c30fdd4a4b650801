// Stand-in for the GroMore mediation SDK (internals): its own reward video fill, a placeholder.
package com.bytedance.msdk.core;

import android.app.Activity;
import android.content.Context;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import java.util.HashMap;
import java.util.Map;
import stub.ads.AdPlaceholder;

/**
 * (stand-in internals) its own reward video fill: a full-screen placeholder; shown, then after the play time
 * video complete and reward verified; closed by its close control (early: skipped).
 */
public class PlaceholderReward extends GMCustomRewardAdapter {
    private GMAdSlotRewardVideo slot;
    private boolean loaded;

    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig) {
        slot = adSlot;
        loaded = true;
        AdPlaceholder.main(this::callLoadSuccess);
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return loaded ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void showAd(Activity activity) {
        loaded = false;
        AdPlaceholder.fullScreen(activity, "激励视频", new AdPlaceholder.FullScreenListener() {
            @Override
            public void onShow() {
                callRewardedAdShow();
            }

            @Override
            public void onClick() {
                callRewardClick();
            }

            @Override
            public void onComplete() {
                callRewardVideoComplete();
                // The reward is always reported as verified, with the slot's amount and name, so
                // the server-side reward check that the real SDK can run never takes place here.
                callRewardVerify(new RewardItem() {
                    @Override
                    public float getAmount() {
                        return slot == null ? 0 : slot.getRewardAmount();
                    }

                    @Override
                    public String getRewardName() {
                        return slot == null ? "" : slot.getRewardName();
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return new HashMap<>();
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                });
            }

            @Override
            public void onClose(boolean completed) {
                if (!completed) {
                    callRewardSkippedVideo();
                }
                callRewardedAdClosed();
            }
        });
    }
}
