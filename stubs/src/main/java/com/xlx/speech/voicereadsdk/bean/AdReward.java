// Stand-in for the xlx voice-reading ad SDK: the reward that the app names for a voice ad.
package com.xlx.speech.voicereadsdk.bean;

public class AdReward {
    /** The placeholder grants nothing itself: the app's own reward code counts the reward. */
    public void setRewardName(String rewardName) {
    }

    public void setRewardCount(int rewardCount) {
    }
}
