/*
 * Turns vendor-provider results into DeviceIdHelper notifications. An empty OAID counts as an
 * error, using the configured aid error text as the message.
 */
package com.android.point;

/**
 * 厂商接口的结果交给 DeviceIdHelper（等待中的请求只收到一次）。
 */
public class OaidResultHandler implements IdCallback {
    @Override
    public void onSuccess(String oaid) {
        if (StringUtil.isNotEmpty(oaid)) {
            DeviceIdHelper.notifyOaid(oaid);
        } else {
            DeviceIdHelper.notifyError(0, SdkConfig2.getInstance().getConfig().getAid_error_context());
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.log(e);
        // A null throwable gives an empty message instead of failing.
        DeviceIdHelper.notifyError(0, e == null ? "" : e.getMessage());
    }
}
