/*
 * The host supplies the Activity and handles finish and back, while load, title and error events
 * are optional.
 */
package com.android.point.interfaces;

import android.app.Activity;

/**
 * 积分墙视图的状态回调；后三个有默认空实现，宿主按需覆盖。
 */
public interface OnStatusListener {
    Activity getActivity();

    void onFinish();

    void onBackPressed();

    default void onLoadSuccess() {
    }

    default void onTitle(String title) {
    }

    default void onError(String message) {
    }
}
