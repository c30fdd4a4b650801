/*
 * Holds one pending red packet on the task award page: its ad id, execution status, reward amount
 * and an order key. jsonToObject overwrites all four fields from one JSON object through the
 * factory JsonTool, and the setters let callers change a record in place, such as moving the
 * status among "0", "1" and "2".
 */
package com.frame.abs.business.model.v6.taskAwardPage;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 任务奖励页（落地页）上的一个待领红包：对应的广告id、执行状态（"0"未看视频可去看，"1"已看待领，"2"已领）与奖励金额。
 */
public class CompleteLandingPageExecutionRecord extends BusinessModelBase {
    protected String adId = "";
    /**
     * Starts at "0", the not-yet-watched state, with amount "0", until a record is read.
     */
    protected String adExecutionStatus = "0";
    protected String adRewardAmount = "0";
    protected String orderKey = "";

    public void jsonToObject(JSONObject jsonObject) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        // Every field is replaced, including with whatever JsonTool returns for a missing key.
        adId = jsonTool.getString(jsonObject, "adId");
        adExecutionStatus = jsonTool.getString(jsonObject, "adExecutionStatus");
        adRewardAmount = jsonTool.getString(jsonObject, "adRewardAmount");
        orderKey = jsonTool.getString(jsonObject, "orderKey");
    }

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getAdExecutionStatus() { return adExecutionStatus; }
    public void setAdExecutionStatus(String adExecutionStatus) { this.adExecutionStatus = adExecutionStatus; }
    public String getAdRewardAmount() { return adRewardAmount; }
    public void setAdRewardAmount(String adRewardAmount) { this.adRewardAmount = adRewardAmount; }
    public String getOrderKey() { return orderKey; }
    public void setOrderKey(String orderKey) { this.orderKey = orderKey; }
}
