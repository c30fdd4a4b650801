/*
 * Looks up a system class once by reflection in the constructor. isSupport reports whether it was
 * found, and each fetchOaid creates a fresh instance and passes its getOAID(Context) result to the
 * callback.
 */
package com.android.point;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 小米/黑鲨：系统类 com.android.id.impl.IdProviderImpl 的 getOAID(Context)。
 */
public class XiaomiIdProvider implements IdProvider {
    public final Context context;
    private Class<?> idProviderClass;

    public XiaomiIdProvider(Context context) {
        this.context = context;
        try {
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    @Override
    public boolean isSupport() {
        return idProviderClass != null;
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        try {
            Method method = idProviderClass.getMethod("getOAID", Context.class);
            // Any failure reaches onError instead of throwing: a null class when unsupported, a
            // missing method, or a non-String result.
            callback.onSuccess((String) method.invoke(idProviderClass.newInstance(), context));
        } catch (Throwable e) {
            callback.onError(e);
        }
    }
}
