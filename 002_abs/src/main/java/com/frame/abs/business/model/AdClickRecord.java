/*
 * Keeps a synchronized set of ad slot codes whose ad should be refreshed at its next display;
 * adding a code twice is the same as once, and removing it clears the slot until it is added
 * again.
 */
package com.frame.abs.business.model;

import java.util.HashSet;

/**
 * 广告点击记录：广告被点击或关闭后，该广告位下次展示时刷新广告，不受展示间隔限制
 */
public class AdClickRecord extends BusinessModelBase {
    public static final String objKey = "AdClickRecord";
    private final HashSet<String> updateAdSet = new HashSet<>();

    public synchronized void addUpdateAd(String uiCode) {
        updateAdSet.add(uiCode);
    }

    public synchronized void removeUpdateAd(String uiCode) {
        updateAdSet.remove(uiCode);
    }

    /** 该广告位有待刷新的广告（点过或关过） */
    public synchronized boolean isUpdate(String uiCode) {
        return updateAdSet.contains(uiCode);
    }
}
