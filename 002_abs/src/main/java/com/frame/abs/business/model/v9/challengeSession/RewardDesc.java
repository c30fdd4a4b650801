/*
 * Model describing how a challenge reward is paid out. It sets two key pairs on the inherited
 * fields, both on ChallengeGameManage: getRewardDesc as the request pair and getChallengeAward as
 * the upload pair. A single jsonToObj parses either reply, since both carry the same fields.
 */
package com.frame.abs.business.model.v9.challengeSession;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 挑战奖励的发放说明：rewardMethod为"withdrawal"（现金可提现）或挑战券；isWithdrawal为"0"时暂不可提现；
 * needTipsBingding为真时领取前要检查提现账户绑定。
 * 服务器ChallengeGameManage/getRewardDesc，领奖（getChallengeAward）也回这些字段；returnData为同名字段
 */
public class RewardDesc extends BusinessModelBase {
    public static final String objKey = "RewardDesc";
    protected String rewardMethod = "";
    /**
     * Kept as text with default "0"; nothing here converts it to a number.
     */
    protected String isWithdrawal = "0";
    protected boolean needTipsBingding = false;

    public RewardDesc() {
        this.serverRequestObjKey = "ChallengeGameManage";
        this.serverRequestMsgKey = "getRewardDesc";
        // The upload pair names the award request, so this same object takes in the reply to
        // claiming the reward.
        this.uploadServerRequestObjKey = "ChallengeGameManage";
        this.uploadServerRequestMsgKey = "getChallengeAward";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData is JSON text and needs a second parse.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        // No reset comes before this, so a reply without data leaves the previous description in
        // place.
        if (data == null) {
            return;
        }
        rewardMethod = jsonTool.getString(data, "rewardMethod");
        isWithdrawal = jsonTool.getString(data, "isWithdrawal");
        needTipsBingding = jsonTool.getBool(data, "needTipsBingding");
    }

    public String getRewardMethod() {
        return rewardMethod;
    }

    public String getIsWithdrawal() {
        return isWithdrawal;
    }

    public boolean isNeedTipsBingding() {
        return needTipsBingding;
    }
}
