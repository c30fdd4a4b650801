/*
 * Loads and plays a voice-read reward ad through SpeechVoiceSdk and reports each step as a message
 * on the framework's MessageManager. init sets up the SDK with the static appId and appSecret,
 * which every instance shares. loadAd requests an ad for this instance's userId, resourceId and
 * userName; on success it stores the eCPM and read counts and calls showAd right away. The show
 * listener fills the result fields and sends a message for display, error, close and reward, each
 * with this instance as payload so receivers read the results through the getters.
 */
package com.frame.abs.frame.iteration.tools.adTool.voicead;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.adTool.AdToolBase;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;

public class LXVoiceAd extends AdToolBase {
    /**
     * Static, so a setAppId or setAppSecret call changes the value for every instance and only has
     * an effect if it runs before init.
     */
    protected static String appId = "YOUR_APP_ID";
    protected static String appSecret = "YOUR_APP_SECRET";
    protected String userId = "";
    protected String resourceId = "";
    protected String userName = "";
    protected MessageManager m_pMsgManager = null;
    /**
     * Written by the SDK callbacks in loadAd and showAd and read by the message receivers; each
     * keeps its value from an earlier ad until a callback overwrites it.
     */
    protected float eCPM;
    protected int maxReadNum;
    protected int surplusReadNum;
    protected int errorCode;
    protected String errorMsg;
    /**
     * rewardUnit and rewardCount are set by the caller, not by the SDK, and are handed to the SDK
     * in getRewardInfo.
     */
    protected String rewardUnit;
    protected int rewardCount;
    protected String tagId;
    protected float iCPM;
    protected int stepNum;

    /**
     * The message manager is fetched once from the Factoray, and every message this instance sends
     * goes through it.
     */
    public LXVoiceAd() {
        m_pMsgManager = Factoray.getInstance().getMsgObject();
    }

    public static void init(boolean isDebug) {
        VoiceConfig.Builder pBuilder = new VoiceConfig.Builder();
        pBuilder.appId(appId);
        pBuilder.appSecret(appSecret);
        pBuilder.debug(isDebug);
        SpeechVoiceSdk.init(EnvironmentTool.getInstance().getActivity(), pBuilder.build());
    }

    public static void init() {
        init(false);
    }

    public void loadAd() {
        AdSlot.Builder pBuilder = new AdSlot.Builder();
        pBuilder.setUserId(userId);
        pBuilder.resourceId(resourceId);
        pBuilder.nickname(userName);
        // Inside the listeners this names the listener and the callback parameters shadow the
        // fields, so the outer instance is held in ad to write fields such as ad.eCPM.
        LXVoiceAd ad = this;
        VoiceAdLoadListener pListener = new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float eCPM, int maxReadNum, int surplusReadNum) {
                ad.eCPM = eCPM;
                ad.maxReadNum = maxReadNum;
                ad.surplusReadNum = surplusReadNum;
                m_pMsgManager.sendMessage("LX_VOICE_LOAD_SUC",getKey(),"",ad);
                // Playback starts straight after the success message, so receivers of
                // LX_VOICE_LOAD_SUC get the ad as loaded but not yet shown.
                ad.showAd();
            }

            @Override
            public void onAdLoadError(int errorCode, String errorMsg) {
                ad.errorCode = errorCode;
                ad.errorMsg = errorMsg;
                m_pMsgManager.sendMessage("LX_VOICE_LOAD_FAILD",getKey(),"",ad);
            }
        };

        SpeechVoiceSdk.getAdManger().loadVoiceAd(EnvironmentTool.getInstance().getActivity(), pBuilder.build(), pListener);
    }

    protected void showAd() {
        LXVoiceAd ad = this;
        VoiceAdListener pListener = new VoiceAdListener() {
            @Override
            public void onAdShow() {
                //广告展示
                m_pMsgManager.sendMessage("LX_VOICE_SHOW_SUC",getKey(),"",ad);
            }

            @Override
            public void onAdError(int errorCode) {
                //广告展示出错
                ad.errorCode = errorCode;
                // Only errorCode is updated here; errorMsg still holds whatever the last load
                // error wrote.
                m_pMsgManager.sendMessage("LX_VOICE_SHOW_FAILD",getKey(),"",ad);
            }

            @Override
            public void onAdClose() {
                //广告关闭
                m_pMsgManager.sendMessage("LX_VOICE_AD_CLOSE",getKey(),"",ad);
            }

            @Override
            public void onRewardVerify(String tagId, float iCPM, int stepNum, boolean isMultipleReward) {
                //开发者激励回调
                ad.setTagId(tagId);
                ad.setiCPM(iCPM);
                ad.setStepNum(stepNum);
                m_pMsgManager.sendMessage("LX_VOICE_REWARD_VERIFY",getKey(),"",ad);
            }

            @Override
            public AdReward getRewardInfo(float iCPM, AdReward adReward, int stepNum, boolean isMultipleReward) {
                // A null rewardUnit or a rewardCount of 0 keeps the SDK's own name or count in
                // adReward; with rewardCount 50 the count becomes 50, while a count of 0 cannot be
                // forced this way.
                if (rewardUnit!=null){
                    adReward.setRewardName(rewardUnit);
                }
                if (rewardCount!=0) {
                    adReward.setRewardCount(rewardCount);
                }
                return adReward;
            }
        };

        SpeechVoiceSdk.getAdManger().showVoiceAd(EnvironmentTool.getInstance().getActivity(), pListener);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public String getUserId() {
        return userId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUserName() {
        return userName;
    }

    public float geteCPM() {
        return eCPM;
    }

    public int getMaxReadNum() {
        return maxReadNum;
    }

    public int getSurplusReadNum() {
        return surplusReadNum;
    }

    public static void setAppId(String tAppId) {
        appId = tAppId;
    }

    public static void setAppSecret(String tAppSecret) {
        appSecret = tAppSecret;
    }

    public void setUserId(String tUserId) {
        userId = tUserId;
    }

    public void setResourceId(String tResourceId) {
        resourceId = tResourceId;
    }

    public void setUserName(String tUserName) {
        userName = tUserName;
    }

    public void seteCPM(float teCPM) {
        eCPM = teCPM;
    }

    public void setMaxReadNum(int tMaxReadNum) {
        maxReadNum = tMaxReadNum;
    }

    public void setSurplusReadNum(int tSurplusReadNum) {
        surplusReadNum = tSurplusReadNum;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getTagId() {
        return tagId;
    }

    public float getiCPM() {
        return iCPM;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setErrorCode(int terrorCode) {
        errorCode = terrorCode;
    }

    public void setErrorMsg(String tmsg) {
        errorMsg = tmsg;
    }

    public void setRewardUnit(String trewardUnit) {
        rewardUnit = trewardUnit;
    }

    public void setRewardCount(int trewardCount) {
        rewardCount = trewardCount;
    }

    public void setTagId(String tTagId) {
        tagId = tTagId;
    }

    public void setiCPM(float tiCPM) {
        iCPM = tiCPM;
    }

    public void setStepNum(int tstepNum) {
        stepNum = tstepNum;
    }

    /** 作为任务墙SDK（SDK_LX_VOICE_TOOL）：启动时初始化，打开即加载并播放语音红包 */
    @Override
    public void initSdk() {
        // Turns on the SDK's debug mode when isOpenLog() is true.
        init(isOpenLog());
    }

    @Override
    public void openDetail() {
        // A successful load also starts playback through its callback, so opening needs only this
        // call after initSdk.
        loadAd();
    }
}
