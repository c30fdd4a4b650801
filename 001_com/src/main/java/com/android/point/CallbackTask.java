/*
 * Work with no arguments or result; PostCallbackRunnable runs it and logs anything it throws.
 */
package com.android.point;

/**
 * 要回到主线程执行的回调（DeviceIdHelper.postCallback）。
 */
public interface CallbackTask {
    void onCallback();
}
