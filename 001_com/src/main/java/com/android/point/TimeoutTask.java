/*
 * Runnable that reports failure code 0 with message "timeout" through DeviceIdHelper.notifyError.
 */
package com.android.point;

/**
 * OAID 请求 3 秒没有结果时按失败处理。
 */
public class TimeoutTask implements Runnable {
    @Override
    public void run() {
        DeviceIdHelper.notifyError(0, "timeout");
    }
}
