/*
 * Reads the OAID on devices that have com.heytap.openid installed. It first computes this app's
 * signing-certificate SHA1. It then binds the IdentifyService component and makes one binder call
 * that passes the package name, the signature and a selector string.
 */
package com.android.point;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * OPPO/真我/一加：绑定 com.heytap.openid 服务，以本应用包名和签名的 SHA1 读取 OUID（即 OAID）。
 */
public class OppoIdProvider implements IdProvider {
    public final Context context;

    public OppoIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return IdProvider.hasPackage(context, "com.heytap.openid");
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        final String packageName = context.getPackageName();
        final String sign;
        try {
            // Only the first signer's certificate is used.
            @SuppressWarnings("deprecation")
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // Hex encoding is lowercase with two digits per byte, so 0x0a becomes "0a" and the
            // 20-byte SHA1 gives 40 characters.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            sign = sb.toString();
        } catch (Throwable e) {
            // A signature failure is reported to the callback and no binding is tried.
            callback.onError(e);
            return;
        }
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        // Arguments are written in this order: package name, signature, then the fixed "OUID"
        // selector, with transaction code 1.
        OaidServiceConnection.bindService(context, intent, callback,
                binder -> IdProvider.transact(binder, "com.heytap.openid.IOpenID", 1, packageName, sign, "OUID"));
    }
}
