/*
 * Runs the voice red package business by loading a voice ad when its main page is opened. The ad
 * object is created on the first open, keyed type_objId_voice, and reused. Its result messages
 * come back under that key. A reward shows a toast that it was recorded, a load or show failure
 * shows a retry toast, and other ad status messages are consumed without action. Anything else
 * goes to the base class, which handles the open request.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.adTool.voicead.LXVoiceAd;

/**
 * 语音红包：打开时加载语音广告（LXVoiceAd，消息标识为 业务类型_配置对象id_voice）；
 * 读完得奖（LX_VOICE_REWARD_VERIFY）提示奖励已记入，加载失败提示稍后再试。
 */
public class CkBusinessHandleVoiceRedPackage extends CkBusinessHandleBase {
    /**
     * Null until the first openBzMainPage; ad messages are ignored until then.
     */
    protected LXVoiceAd voiceAdObj = null;

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Ad messages are recognised only by their sender id matching the voice key. An unlisted
        // message under that key falls through to the base class.
        if (voiceAdObj != null && id.equals(getVoiceKey())) {
            if (msg.equals("LX_VOICE_REWARD_VERIFY")) {
                toast("语音红包奖励已领取，稍后可在奖励列表查看");
                return true;
            }
            if (msg.equals("LX_VOICE_LOAD_FAILD") || msg.equals("LX_VOICE_SHOW_FAILD")) {
                toast("语音红包暂时没有了，请稍后再试");
                return true;
            }
            // These status messages are claimed so they do not reach other handlers, but nothing
            // is done with them.
            if (msg.equals("LX_VOICE_LOAD_SUC") || msg.equals("LX_VOICE_SHOW_SUC") || msg.equals("LX_VOICE_AD_CLOSE")) {
                return true;
            }
        }
        return super.receiveMsg(id, msg, parameter);
    }

    @Override
    protected void openBzMainPage() {
        if (voiceAdObj == null) {
            voiceAdObj = new LXVoiceAd();
            // The key is set only when the object is created. Later opens reuse the same object
            // and key.
            voiceAdObj.setKey(getVoiceKey());
        }
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // The user id is read again on every open, so the current user's id goes with each load.
        voiceAdObj.setUserId(personInfoObj.getUserId());
        voiceAdObj.loadAd();
    }

    protected String getVoiceKey() {
        // For example, type "BzVoiceRedPackage" and objId "7" give "BzVoiceRedPackage_7_voice".
        return ckBzType + "_" + bzObjId + "_voice";
    }

    protected void toast(String text) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(text);
        tipsManage.showToastTipsPage();
    }
}
