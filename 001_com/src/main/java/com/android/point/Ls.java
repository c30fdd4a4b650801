/*
 * Static entry point that holds one lazily created PointControlImpl as the Control implementation;
 * the ACTION_* values choose which page is opened.
 */
package com.android.point;

import com.android.point.interfaces.Control;

/**
 * SDK 入口：Ls.getWrapper() 取得接口实现；ACTION_* 为打开的页面（首页、详情、搜索）。
 */
public class Ls {
    public static final int ACTION_MAIN = 0;
    public static final int ACTION_DETAILS = 1;
    public static final int ACTION_SEARCH = 2;

    private static Control wrapper;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized Control getWrapper() {
        if (wrapper == null) {
            wrapper = new PointControlImpl();
        }
        return wrapper;
    }
}
