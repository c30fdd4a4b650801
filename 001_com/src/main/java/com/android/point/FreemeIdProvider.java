/*
 * Reads the OAID on devices that have the com.android.creator package installed. It binds that
 * package's service by action and package and makes one binder call through IdProvider.transact.
 */
package com.android.point;

import android.content.Context;
import android.content.Intent;

/**
 * 卓易（Freeme OS）：绑定系统的设备标识服务读取 OAID。
 */
public class FreemeIdProvider implements IdProvider {
    public final Context context;

    public FreemeIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return IdProvider.hasPackage(context, "com.android.creator");
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        // Transaction code 3 with no string arguments; OaidServiceConnection delivers the result
        // or error.
        OaidServiceConnection.bindService(context, intent, callback,
                binder -> IdProvider.transact(binder, "com.android.creator.IdsSupplier", 3));
    }
}
