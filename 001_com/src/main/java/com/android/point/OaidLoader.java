/*
 * Starts an OAID lookup through a provider held statically in DeviceIdHelper, created once and
 * reused by later calls, with FallbackIdProvider when none is created. The callback is stored in
 * DeviceIdHelper before anything runs. Success and error notices, including those for an
 * unsupported provider or a thrown exception, therefore all reach it.
 */
package com.android.point;

import android.content.Context;

import java.util.Objects;

/**
 * 获取OAID工具类
 */
public class OaidLoader {

    public interface OaidCallback {
        void onSuccess();

        void onFailure(int errorCode, String errorMessage);

        void onOaidLoaded(String oaid);
    }

    public static void requestOaid(OaidLoader loader, Context context, OaidCallback callback) {
        Objects.requireNonNull(loader);
        Logger.info(SdkConfig2.getInstance().getConfig().getLog_oaid4());
        DeviceIdHelper.oaidCallback = callback;
        try {
            if (DeviceIdHelper.provider == null) {
                DeviceIdHelper.provider = DeviceIdHelper.createProvider(context);
            }
            if (DeviceIdHelper.provider == null) {
                DeviceIdHelper.provider = new FallbackIdProvider(context);
            }
            if (DeviceIdHelper.provider != null && DeviceIdHelper.provider.isSupport()) {
                DeviceIdHelper.provider.fetchOaid(new OaidResultHandler());
                // Reported as soon as fetchOaid returns; the OAID itself may arrive later through
                // OaidResultHandler.
                DeviceIdHelper.notifySuccess();
            } else {
                DeviceIdHelper.notifyError(0, "not support");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DeviceIdHelper.notifyError(0, e.getMessage());
        }
    }
}
