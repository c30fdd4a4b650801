// Stand-in for the xlx voice-reading ad SDK: events of a showing voice ad.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {
    void onAdShow();

    void onAdError(int errorCode);

    void onAdClose();

    void onRewardVerify(String tagId, float iCPM, int stepNum, boolean isMultipleReward);

    AdReward getRewardInfo(float iCPM, AdReward adReward, int stepNum, boolean isMultipleReward);
}
