/*
 * Reads the OAID on devices that have the com.asus.msa.SupplementaryDID package installed.
 * isSupport only checks that the package exists. fetchOaid binds the package's service through an
 * explicit component and, once connected, makes one binder call through IdProvider.transact.
 */
package com.android.point;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 华硕：绑定系统的设备标识服务读取 OAID。
 */
public class AsusIdProvider implements IdProvider {
    public final Context context;

    public AsusIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return IdProvider.hasPackage(context, "com.asus.msa.SupplementaryDID");
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        // OaidServiceConnection owns the binding and passes the string or the error to callback;
        // the lambda only runs the call, with transaction code 3 and no string arguments.
        OaidServiceConnection.bindService(context, intent, callback,
                binder -> IdProvider.transact(binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3));
    }
}
