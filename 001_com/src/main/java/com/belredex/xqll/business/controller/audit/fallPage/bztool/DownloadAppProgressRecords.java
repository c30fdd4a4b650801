/*
 * Keeps the latest download progress for each step or task objKey in a concurrent map, so updates
 * and reads from different threads are tolerated; stored values are not range-checked. A missing
 * key reads as -1, which DownloadAppShowData treats as no active download.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 正在下载的APK进度（0..100），按步骤/任务objKey记录；无记录时为-1
 */
public class DownloadAppProgressRecords extends ToolsObjectBase {
    protected final ConcurrentHashMap<String, Integer> progressMap = new ConcurrentHashMap<>();

    public void setDownloadProgress(String objKey, int progress) {
        progressMap.put(objKey, progress);
    }

    public int getDownloadProgress(String objKey) {
        Integer progress = progressMap.get(objKey);
        return progress == null ? -1 : progress;
    }

    public void clearDownloadObjKey(String objKey) {
        progressMap.remove(objKey);
    }
}
