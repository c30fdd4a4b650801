// Stand-in for the xlx voice-reading ad SDK: load result of a voice ad.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float eCPM, int maxReadNum, int surplusReadNum);

    void onAdLoadError(int errorCode, String errorMsg);
}
