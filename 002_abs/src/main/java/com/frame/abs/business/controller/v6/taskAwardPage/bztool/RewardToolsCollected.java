/*
 * Holds the award page's order keys and grow flag, and starts the two steps of claiming: watching
 * a rewarded video and uploading the pending-reward collection. The grow flag is set from outside
 * through setGrow and read by sendPendingCollectionMsg for the "isGrow" field. It is cleared once
 * the upload has been started, so one grow video applies to one claim. The status string is only
 * stored and returned here.
 */
package com.frame.abs.business.controller.v6.taskAwardPage.bztool;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;
import com.frame.abs.business.view.CSJRewardVideoPageManage;
import com.frame.abs.frame.base.Factoray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务奖励页的领奖工具（工厂键"RewardToolsCollected"）：
 * 去变大/看视频放大（激励视频，回执标识"RewardToolsCollected_广告id"）、领取待领奖励
 * （上传 TaskManage/pendingRewardCollection，参数为订单键、是否放大），记录领奖状态。
 */
public class RewardToolsCollected extends com.frame.abs.frame.base.ToolsObjectBase {
    /**
     * Video keys are this prefix plus the ad id; for example, the grow video uses
     * "RewardToolsCollected_grow".
     */
    public static final String VIDEO_KEY_PREFIX = "RewardToolsCollected_";

    protected ArrayList<String> orderKeyList = new ArrayList<>();
    /** "0"未领 "1"已领 */
    protected String taskGetRewardStatus = "0";
    /** 看过放大视频后置true，下一次领取按放大领 */
    protected boolean isGrow = false;

    /** 与页面共用订单键列表 */
    public void iniOrderKeyList(ArrayList<String> orderKeyList) {
        // Stores the caller's list itself, so later changes to that list are sent with the next
        // claim.
        this.orderKeyList = orderKeyList;
    }

    public ArrayList<String> getOrderKeyList() {
        return orderKeyList;
    }

    /** 去变大：看激励视频，奖励验证通过（setGrow）后的领取按放大领 */
    public void goToGrowHandle() {
        sendWatchVideoMsg("grow");
    }

    /** 为某广告位看激励视频 */
    public void sendWatchVideoMsg(String adId) {
        CSJRewardVideoPageManage videoPageManage = (CSJRewardVideoPageManage) Factoray.getInstance().getBussiness("CSJRewardVideoPageManage");
        // The key is set on the shared video manager before the ad is shown.
        videoPageManage.setObjKey(VIDEO_KEY_PREFIX + adId);
        videoPageManage.showCSJRewardVideoAD();
    }

    /** 领取待领奖励，结果以 DataSynchronizerUpload/UploadFail 回给idCard */
    public void sendPendingCollectionMsg(String idCard) {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer freeDataSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", personInfoObj.getUserId());
        // For example, keys ["k1","k2"] are sent as "k1,k2", and an empty list gives "".
        param.put("orderKeyList", String.join(",", orderKeyList));
        param.put("isGrow", isGrow ? "1" : "0");
        freeDataSynchronizer.startSyn("TaskManage", "pendingRewardCollection", "upload", idCard, param);
        // Cleared right after startSyn is called, before any server result, so a failed upload
        // does not keep the grow state.
        isGrow = false;
    }

    public String getTaskGetRewardStatus() {
        return taskGetRewardStatus;
    }

    public void setTaskGetRewardStatus(String taskGetRewardStatus) {
        this.taskGetRewardStatus = taskGetRewardStatus;
    }

    public boolean isGrow() {
        return isGrow;
    }

    public void setGrow(boolean grow) {
        isGrow = grow;
    }
}
