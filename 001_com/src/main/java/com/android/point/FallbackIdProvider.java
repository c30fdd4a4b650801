/*
 * Provider used when no vendor matches. isSupport is false, and fetchOaid reports an error to the
 * callback at once, on the calling thread.
 */
package com.android.point;

import android.content.Context;

/**
 * 没有匹配的厂商接口时使用：不支持，请求按失败处理（OAID 为空）。
 */
public class FallbackIdProvider implements IdProvider {
    public final Context context;

    public FallbackIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        callback.onError(new ProviderException("not support"));
    }
}
