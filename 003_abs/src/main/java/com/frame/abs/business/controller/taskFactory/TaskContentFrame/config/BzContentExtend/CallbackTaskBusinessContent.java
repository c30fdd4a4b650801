/*
 * Reads one callback business content entry from a JSON object and keeps its display and amount
 * fields for the task home page. The base class fills the shared id, content type and task id
 * first, and this subclass then reads its own keys. Every value is kept as text. Nothing is parsed
 * into a number here, so any caller that computes with passGoldNumber or an amount must handle
 * whatever text the config supplies.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.BzContentExtend;

import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.TaskBusinessContent;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 回调业务（试玩BzTryGame、应用赚BzAppEarn、蘑菇星球BzMoGuStar、语音红包BzVoiceRedPackage）的内容配置：
 * 任务首页显示的名称、图标、在线人数、提现人数、达标金币与金额等。
 */
public class CallbackTaskBusinessContent extends TaskBusinessContent {
    /**
     * A non-empty value is what makes TaskBusinessConfigManage build this subclass instead of the
     * base. TaskRouterManagement only creates a handler when this value is one of its
     * CALLBACK_BZ_TYPES.
     */
    protected String callbackBzType = "";
    /**
     * TaskRouterManagement uses this as the handler's task id only when taskId is empty.
     */
    protected String callbackBzTaskId = "";
    protected String businessName = "";
    protected String bzShowIcon = "";
    protected String onlineUserNum = "";
    protected String withdrawalUserNum = "";
    protected String rewardAmount = "";
    protected String paymentMoney = "";
    protected String downWithdrawlMoney = "";
    /**
     * These "0" defaults hold only until jsonToObject runs. After that, both fields hold whatever
     * JsonTool.getString returns for their keys.
     */
    protected String passGoldNumber = "0";
    protected String passWithdrawlMoney = "0";
    protected String isGuideVideoCopy = "";

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        // The base fields must be filled first, because objId and taskId are read by the config
        // manager and the router right after this call.
        super.jsonToObject(jsonObject);
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        callbackBzType = jsonTool.getString(jsonObject, "callbackBzType");
        callbackBzTaskId = jsonTool.getString(jsonObject, "callbackBzTaskId");
        businessName = jsonTool.getString(jsonObject, "businessName");
        bzShowIcon = jsonTool.getString(jsonObject, "bzShowIcon");
        onlineUserNum = jsonTool.getString(jsonObject, "onlineUserNum");
        withdrawalUserNum = jsonTool.getString(jsonObject, "withdrawalUserNum");
        rewardAmount = jsonTool.getString(jsonObject, "rewardAmount");
        paymentMoney = jsonTool.getString(jsonObject, "paymentMoney");
        downWithdrawlMoney = jsonTool.getString(jsonObject, "downWithdrawlMoney");
        passGoldNumber = jsonTool.getString(jsonObject, "passGoldNumber");
        passWithdrawlMoney = jsonTool.getString(jsonObject, "passWithdrawlMoney");
        isGuideVideoCopy = jsonTool.getString(jsonObject, "isGuideVideoCopy");
    }

    /**
     * Each getter returns the stored text unchanged. No default is applied for a missing key.
     */
    public String getCallbackBzType() { return callbackBzType; }
    public String getCallbackBzTaskId() { return callbackBzTaskId; }
    public String getBusinessName() { return businessName; }
    public String getBzShowIcon() { return bzShowIcon; }
    public String getOnlineUserNum() { return onlineUserNum; }
    public String getWithdrawalUserNum() { return withdrawalUserNum; }
    public String getRewardAmount() { return rewardAmount; }
    public String getPaymentMoney() { return paymentMoney; }
    public String getDownWithdrawlMoney() { return downWithdrawlMoney; }
    public String getPassGoldNumber() { return passGoldNumber; }
    public String getPassWithdrawlMoney() { return passWithdrawlMoney; }
    public String getIsGuideVideoCopy() { return isGuideVideoCopy; }
}
