/*
 * Tracks one batch of model downloads through DataSynchronizer. Callers set the sync type and
 * unique id, queue models with addSyncModel, then call run. run sends one download per model under
 * a shared id card and sets waitNum to the batch size. receiveMsg claims each success or failure
 * reply carrying that id card and sends the completion notice when the count reaches zero.
 */
package com.frame.abs.business.controller.taskFactory.HelperTool;

import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.frame.base.Factoray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 相关数据同步：一组模型一并下载，回执标识为"SyncRelatedDataClass_同步类型_唯一标识"；
 * 全部回来后（成功或失败）发出以同步类型为消息键、"SyncRelatedDataClass"为发送者、唯一标识为参数的通知。
 */
public class SyncRelatedDataClass {
    protected String syncType = "";
    protected String uniqueId = "";
    /** 待同步的模型键与其请求参数 */
    protected LinkedHashMap<String, HashMap<String, String>> useData = new LinkedHashMap<>();
    /**
     * Number of replies still awaited. Zero or less means no batch is in flight, and replies are
     * not claimed.
     */
    protected int waitNum = 0;

    public SyncRelatedDataClass() {
    }

    public SyncRelatedDataClass(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void clearUseData() {
        useData.clear();
        waitNum = 0;
    }

    public void setSyncType(String syncType) { this.syncType = syncType; }

    public String getSyncType() { return syncType; }

    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }

    public String getUniqueId() { return uniqueId; }

    /** 加一个要下载的模型 */
    public void addSyncModel(String modelKey, HashMap<String, String> param) {
        // Re-adding a model key replaces its parameters, so each model is downloaded once per run.
        // A null parameter map becomes an empty one.
        useData.put(modelKey, param == null ? new HashMap<String, String>() : param);
    }

    public ArrayList<String> getSyncModelList() {
        return new ArrayList<>(useData.keySet());
    }

    public String getIdCard() {
        // Example: type "X" and id "12" give "SyncRelatedDataClass_X_12".
        return "SyncRelatedDataClass_" + syncType + "_" + uniqueId;
    }

    /** 开始同步；没有要同步的模型时直接发出完成通知 */
    public void run() {
        // waitNum is set before any request goes out, so replies that arrive during the loop are
        // counted against the full batch.
        waitNum = useData.size();
        if (waitNum == 0) {
            sendCompleteMsg();
            return;
        }
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        for (String modelKey : useData.keySet()) {
            dataSynchronizer.startSyn(modelKey, "download", getIdCard(), useData.get(modelKey));
        }
    }

    /** 认领本组的下载回执；全部回来后发完成通知 */
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (waitNum <= 0 || !id.equals(getIdCard())) return false;
        // A failed download counts the same as a success. The notice therefore says only that the
        // batch is done, not that it succeeded.
        if (msg.equals("DataSynchronizerDowload") || msg.equals("DataSynchronizerDowloadFail")) {
            waitNum--;
            if (waitNum == 0) sendCompleteMsg();
            return true;
        }
        // Other messages with this id card are not claimed and leave the count unchanged.
        return false;
    }

    protected void sendCompleteMsg() {
        Factoray.getInstance().getMsgObject().sendMessage(syncType, "SyncRelatedDataClass", "", uniqueId);
    }
}
