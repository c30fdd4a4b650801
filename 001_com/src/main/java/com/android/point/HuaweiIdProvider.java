/*
 * Reads the OAID on devices that have the com.huawei.hwid package installed. It binds the service
 * found by the OPENIDS_SERVICE action in that package and makes one binder call through
 * IdProvider.transact.
 */
package com.android.point;

import android.content.Context;
import android.content.Intent;

/**
 * 华为/荣耀：绑定系统的设备标识服务读取 OAID。
 */
public class HuaweiIdProvider implements IdProvider {
    public final Context context;

    public HuaweiIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return IdProvider.hasPackage(context, "com.huawei.hwid");
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // Transaction code 1 with no string arguments; OaidServiceConnection delivers the result
        // or error to callback.
        OaidServiceConnection.bindService(context, intent, callback,
                binder -> IdProvider.transact(binder, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1));
    }
}
