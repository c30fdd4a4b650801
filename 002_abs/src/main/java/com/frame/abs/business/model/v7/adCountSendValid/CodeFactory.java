/*
 * Counts outstanding ad requests per key so each request reports only one result. requestAd adds
 * one, and requestSucc and requestFail each consume one and return whether one was outstanding.
 */
package com.frame.abs.business.model.v7.adCountSendValid;

import com.frame.abs.business.model.BusinessModelBase;

import java.util.HashMap;

/**
 * 广告统计的有效性：每次请求（requestAd）只认一个结果，成功或失败数只上报一次。
 * 广告位统计用键"code_CodeFactory"，广告代码（媒体）统计用"media_CodeFactory"。
 */
public class CodeFactory extends BusinessModelBase {
    /** 键（广告位或广告代码）→ 还没有结果的请求数 */
    private final HashMap<String, Integer> pendingMap = new HashMap<>();

    public synchronized void requestAd(String key) {
        Integer num = pendingMap.get(key);
        pendingMap.put(key, num == null ? 1 : num + 1);
    }

    /** 有未出结果的请求时记一次成功并返回true，否则（重复的结果）返回false */
    public synchronized boolean requestSucc(String key) {
        return takeRequest(key);
    }

    public synchronized boolean requestFail(String key) {
        return takeRequest(key);
    }

    /**
     * Example: two requestAd calls then three results give true, true, false. The entry is removed
     * when it reaches zero, so the map only holds keys with outstanding requests. It is called
     * only from synchronized methods, so it needs no lock of its own.
     */
    private boolean takeRequest(String key) {
        Integer num = pendingMap.get(key);
        if (num == null || num <= 0) {
            return false;
        }
        if (num == 1) {
            pendingMap.remove(key);
        } else {
            pendingMap.put(key, num - 1);
        }
        return true;
    }
}
