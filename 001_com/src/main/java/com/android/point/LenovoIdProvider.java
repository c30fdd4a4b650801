/*
 * Reads the OAID on devices that have the com.zui.deviceidservice package installed. It binds the
 * DeviceidService component and makes one binder call through IdProvider.transact.
 */
package com.android.point;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 联想/摩托罗拉：绑定系统的设备标识服务读取 OAID。
 */
public class LenovoIdProvider implements IdProvider {
    public final Context context;

    public LenovoIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return IdProvider.hasPackage(context, "com.zui.deviceidservice");
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"));
        // Transaction code 1 with no string arguments; OaidServiceConnection delivers the result
        // or error to callback.
        OaidServiceConnection.bindService(context, intent, callback,
                binder -> IdProvider.transact(binder, "com.zui.deviceidservice.IDeviceidInterface", 1));
    }
}
