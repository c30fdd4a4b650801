// Stand-in for the xlx voice-reading ad SDK: its entry; the voice ad is a full-screen placeholder.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import stub.ads.AdPlaceholder;

/**
 * Its entry. Load answers on the main thread (error when not started with an app id);
 * show opens a full-screen placeholder: shown, after the play time the reward, closed.
 */
public class SpeechVoiceSdk {
    public static final int NOT_READY = -1;
    private static VoiceConfig config;
    private static final AdManager MANAGER = new AdManager();

    public static void init(Context context, VoiceConfig voiceConfig) {
        config = voiceConfig;
    }

    public static AdManager getAdManger() {
        return MANAGER;
    }

    public static class AdManager {
        private boolean loaded;

        public void loadVoiceAd(Activity activity, AdSlot slot, VoiceAdLoadListener listener) {
            AdPlaceholder.main(() -> {
                // Loads need only a non-empty app id here, with no network fetch; the real SDK
                // requests the ad from its servers and can fail.
                boolean started = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
                if (!started) {
                    loaded = false;
                    listener.onAdLoadError(NOT_READY, "sdk not started");
                } else {
                    loaded = true;
                    listener.onAdLoadSuccess(0f, 1, 1);
                }
            });
        }

        public void showVoiceAd(Activity activity, VoiceAdListener listener) {
            if (!loaded) {
                AdPlaceholder.main(() -> listener.onAdError(NOT_READY));
                return;
            }
            loaded = false;
            AdPlaceholder.fullScreen(activity, "语音红包", new AdPlaceholder.FullScreenListener() {
                @Override
                public void onShow() {
                    listener.onAdShow();
                }

                @Override
                public void onClick() {
                }

                @Override
                public void onComplete() {
                    listener.getRewardInfo(0f, new AdReward(), 1, false);
                    listener.onRewardVerify("", 0f, 1, false);
                }

                @Override
                public void onClose(boolean completed) {
                    listener.onAdClose();
                }
            });
        }
    }
}
