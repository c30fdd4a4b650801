/*
 * Reads the OAID on devices that have the com.coolpad.deviceidsupport package installed. fetchOaid
 * binds the DeviceIdService component and, once it is connected, makes one binder call through
 * IdProvider.transact.
 */
package com.android.point;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 酷派：绑定系统的设备标识服务读取 OAID。
 */
public class CoolpadIdProvider implements IdProvider {
    public final Context context;

    public CoolpadIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return IdProvider.hasPackage(context, "com.coolpad.deviceidsupport");
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        // Unlike most providers, the call uses transaction code 2 and passes this app's package
        // name as its one string argument.
        OaidServiceConnection.bindService(context, intent, callback,
                binder -> IdProvider.transact(binder, "com.coolpad.deviceidsupport.IDeviceIdManager", 2, context.getPackageName()));
    }
}
