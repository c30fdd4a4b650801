/*
 * Records task status reports in the order they arrive and keeps each taskKey and status pair only
 * once. All three methods lock the same instance, so the duplicate check and the add in
 * addSyncHash run as one step, and readers get a snapshot copy of the list.
 */
package com.belredex.xqll.business.controller.gainInitBzHandle.bztool;

import com.belredex.xqll.business.model.BusinessModelBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户行为上报（领取类任务的状态：下载、安装等）的记录，按上报顺序；同一任务同一状态只记一次
 */
public class GainInfoManage extends BusinessModelBase {
    public static final String objKey = "GainInfoManage";

    protected final ArrayList<HashMap<String, String>> syncList = new ArrayList<>();

    public synchronized void addSyncHash(HashMap<String, String> data) {
        // Null data is ignored, and a pair already recorded is not stored again.
        if (data == null || isHave(data.get("taskKey"), data.get("status"))) {
            return;
        }
        // Stores a copy, so later changes to the caller's map do not change the record.
        syncList.add(new HashMap<>(data));
    }

    /**
     * 是否已上报过该任务的该状态
     */
    public synchronized boolean isHave(String taskKey, String status) {
        for (HashMap<String, String> item : syncList) {
            if (String.valueOf(taskKey).equals(item.get("taskKey")) && String.valueOf(status).equals(item.get("status"))) {
                return true;
            }
        }
        return false;
    }

    public synchronized ArrayList<HashMap<String, String>> getSyncList() {
        return new ArrayList<>(syncList);
    }
}
