/*
 * Contract shared by the vendor OAID readers, plus two static helpers they all use: a presence
 * check by package name and a raw AIDL-style binder call.
 */
package com.android.point;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 厂商 OAID 接口：isSupport 为 true 时 fetchOaid，结果交给 IdCallback。
 */
public interface IdProvider {
    boolean isSupport();

    void fetchOaid(IdCallback callback);

    /**
     * 按 AIDL 约定调用绑定到的服务：写入接口描述和字符串参数，读回一个字符串。
     */
    static String transact(IBinder binder, String descriptor, int code, String... args) throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, even when the call throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token must come first so the remote stub accepts the call; the string
            // arguments follow in order.
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            // Flag 0 makes a blocking two-way call, so this waits on the calling thread for the
            // reply.
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the remote side wrote, before the string result is read.
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    static boolean hasPackage(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which this turns into false, as it
            // does any other exception.
            return context != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
