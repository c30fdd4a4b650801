/*
 * Reads the OAID on devices that have com.samsung.android.deviceidservice installed. It binds the
 * DeviceIdService component and makes one binder call through IdProvider.transact.
 */
package com.android.point;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 三星：绑定系统的设备标识服务读取 OAID。
 */
public class SamsungIdProvider implements IdProvider {
    public final Context context;

    public SamsungIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return IdProvider.hasPackage(context, "com.samsung.android.deviceidservice");
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService"));
        // Transaction code 1 with no string arguments; OaidServiceConnection delivers the result
        // or error to callback.
        OaidServiceConnection.bindService(context, intent, callback,
                binder -> IdProvider.transact(binder, "com.samsung.android.deviceidservice.IDeviceIdService", 1));
    }
}
