/*
 * Callback for the OAID step when the IMEI cannot be read. It caches a non-empty OAID, then
 * finishes the IMEI step with whatever IMEI SdkConfig already holds.
 */
package com.android.point;

/**
 * Android 10 起不能读 IMEI：取到 OAID 后，用已缓存的 IMEI（通常为空）走 IMEI 那一步。
 */
public class PhonePermissionCallback implements Callback {
    public final PermissionChecker checker;

    public PhonePermissionCallback(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onOaidLoaded(String oaid) {
        if (StringUtil.isNotEmpty(oaid)) {
            SdkConfig2.getInstance().setOaid(oaid);
        }
        String imei = SdkConfig.getInstance().getDeviceImei();
        // A null cached IMEI becomes an empty string, so onImei always gets a non-null value.
        checker.handleImei(imei == null ? "" : imei);
    }
}
